/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.ixmero;

import com.apps.VideoAppTest;

public class IxmeroTest extends VideoAppTest {
}
