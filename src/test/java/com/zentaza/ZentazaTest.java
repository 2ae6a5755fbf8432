/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.zentaza;

import com.apps.VideoAppTest;

public class ZentazaTest extends VideoAppTest {
}
