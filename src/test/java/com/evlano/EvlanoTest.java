/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.evlano;

import com.apps.PlainAppTest;

public class EvlanoTest extends PlainAppTest {
}
