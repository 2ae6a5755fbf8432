/*
 * Inherits all its tests from VideoAppTest and adds none of its own.
 */
package com.albevel;

import com.apps.VideoAppTest;

public class AlbevelTest extends VideoAppTest {
}
