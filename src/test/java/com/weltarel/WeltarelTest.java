/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.weltarel;

import com.apps.PlainAppTest;

public class WeltarelTest extends PlainAppTest {
}
