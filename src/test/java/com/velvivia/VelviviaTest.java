/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.velvivia;

import com.apps.PlainAppTest;

public class VelviviaTest extends PlainAppTest {
}
