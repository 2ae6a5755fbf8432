/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.selsanor;

import com.apps.VideoAppTest;

public class SelsanorTest extends VideoAppTest {
}
