/*
 * Runs the inherited PlainAppTest cases; it declares no tests itself.
 */
package com.obvivio;

import com.apps.PlainAppTest;

public class ObvivioTest extends PlainAppTest {
}
