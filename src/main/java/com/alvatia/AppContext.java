/*
 * Application subclass inheriting LitePalApplication, so LitePal can reach the application
 * context.
 */
package com.alvatia;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
