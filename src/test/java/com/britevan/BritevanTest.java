/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.britevan;

import com.apps.PlainAppTest;

public class BritevanTest extends PlainAppTest {
}
