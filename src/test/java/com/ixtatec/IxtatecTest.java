/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.ixtatec;

import com.apps.VideoAppTest;

public class IxtatecTest extends VideoAppTest {
}
