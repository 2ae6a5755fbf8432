/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.prisazo;

import com.apps.PlainAppTest;

public class PrisazoTest extends PlainAppTest {
}
