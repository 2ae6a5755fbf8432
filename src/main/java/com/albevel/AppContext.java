/*
 * Application class that adds nothing beyond LitePal's application base.
 */
package com.albevel;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {

}
