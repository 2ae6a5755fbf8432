/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.ellazo;

import com.apps.VideoAppTest;

public class EllazoTest extends VideoAppTest {
}
