/*
 * Runs the inherited VideoAppTest cases; it declares no tests itself.
 */
package com.rentalor;

import com.apps.VideoAppTest;

public class RentalorTest extends VideoAppTest {
}
