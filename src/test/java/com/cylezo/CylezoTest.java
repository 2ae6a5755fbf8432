/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.cylezo;

import com.apps.VideoAppTest;

public class CylezoTest extends VideoAppTest {
}
