/*
 * Application subclass that lets LitePal obtain the app context for database work.
 */
package com.evlano;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
