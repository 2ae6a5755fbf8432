/*
 * Application subclass that lets LitePal get the app context for its database calls.
 */
package com.cylezo;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication{
}
