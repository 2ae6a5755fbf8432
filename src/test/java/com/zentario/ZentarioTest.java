/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.zentario;

import com.apps.PlainAppTest;

public class ZentarioTest extends PlainAppTest {
}
