/*
 * Application class that lets LitePal reach the app context for its database work.
 */
package com.ixmero;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
