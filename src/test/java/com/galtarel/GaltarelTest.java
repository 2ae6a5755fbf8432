/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.galtarel;

import com.apps.PlainAppTest;

public class GaltarelTest extends PlainAppTest {
}
