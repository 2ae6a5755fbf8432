/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.selneza;

import com.apps.PlainAppTest;

public class SelnezaTest extends PlainAppTest {
}
