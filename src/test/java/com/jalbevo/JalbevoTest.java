/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.jalbevo;

import com.apps.PlainAppTest;

public class JalbevoTest extends PlainAppTest {
}
