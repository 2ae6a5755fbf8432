/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.obrelix;

import com.apps.VideoAppTest;

public class ObrelixTest extends VideoAppTest {
}
