/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.melmebex;

import com.apps.PlainAppTest;

public class MelmebexTest extends PlainAppTest {
}
