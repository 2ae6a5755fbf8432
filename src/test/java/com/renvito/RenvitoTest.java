/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.renvito;

import com.apps.PlainAppTest;

public class RenvitoTest extends PlainAppTest {
}
