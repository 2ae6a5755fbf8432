/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.cybetia;

import com.apps.VideoAppTest;

public class CybetiaTest extends VideoAppTest {
}
