/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.lordebex;

import com.apps.VideoAppTest;

public class LordebexTest extends VideoAppTest {
}
