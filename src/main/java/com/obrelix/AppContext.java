/*
 * Application class that takes all its behaviour from LitePalApplication and adds nothing.
 */
package com.obrelix;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
