/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.tallera;

import com.apps.PlainAppTest;

public class TalleraTest extends PlainAppTest {
}
