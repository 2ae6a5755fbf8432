/*
 * Checks that, on a plain app's launched main screen, choosing the menu_mess item starts the
 * activity named app + ".MyReceiverInfo"; each concrete subclass runs this once.
 */
package com.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/** The main screen of the plain apps. */
public abstract class PlainAppTest extends AppTest {

    @Test
    public void messagesItemOpensMyReceiverInfo() throws Exception {
        Activity main = launch(app);
        select(main, "menu_mess");
        assertEquals(app + ".MyReceiverInfo", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
