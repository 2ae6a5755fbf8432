/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.dorlarel;

import com.apps.VideoAppTest;

public class DorlarelTest extends VideoAppTest {
}
