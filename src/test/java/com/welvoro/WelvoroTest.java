/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.welvoro;

import com.apps.PlainAppTest;

public class WelvoroTest extends PlainAppTest {
}
