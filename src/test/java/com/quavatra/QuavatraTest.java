/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.quavatra;

import com.apps.PlainAppTest;

public class QuavatraTest extends PlainAppTest {
}
