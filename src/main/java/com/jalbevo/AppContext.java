/*
 * Application class that takes LitePal's setup as is, adding nothing.
 */
package com.jalbevo;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {

}
