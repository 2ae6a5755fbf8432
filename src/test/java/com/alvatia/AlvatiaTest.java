/*
 * Inherits all its tests from PlainAppTest and adds none of its own.
 */
package com.alvatia;

import com.apps.PlainAppTest;

public class AlvatiaTest extends PlainAppTest {
}
