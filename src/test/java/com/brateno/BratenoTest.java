/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.brateno;

import com.apps.PlainAppTest;

public class BratenoTest extends PlainAppTest {
}
