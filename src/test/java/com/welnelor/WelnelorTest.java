/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.welnelor;

import com.apps.VideoAppTest;

public class WelnelorTest extends VideoAppTest {
}
