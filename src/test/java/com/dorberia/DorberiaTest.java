/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.dorberia;

import com.apps.PlainAppTest;

public class DorberiaTest extends PlainAppTest {
}
