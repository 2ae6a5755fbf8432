/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.melvador;

import com.apps.PlainAppTest;

public class MelvadorTest extends PlainAppTest {
}
