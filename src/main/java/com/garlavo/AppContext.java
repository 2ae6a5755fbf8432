/*
 * Application class built on LitePal's base application, giving LitePal its context.
 */
package com.garlavo;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {


}
