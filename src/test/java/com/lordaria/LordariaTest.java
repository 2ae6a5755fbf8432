/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.lordaria;

import com.apps.VideoAppTest;

public class LordariaTest extends VideoAppTest {
}
