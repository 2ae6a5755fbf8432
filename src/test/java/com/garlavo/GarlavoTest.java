/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.garlavo;

import com.apps.VideoAppTest;

public class GarlavoTest extends VideoAppTest {
}
