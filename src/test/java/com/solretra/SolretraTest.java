/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.solretra;

import com.apps.VideoAppTest;

public class SolretraTest extends VideoAppTest {
}
