/*
 * Application class that adds nothing to LitePal's application base class.
 */
package com.dorlarel;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {

}
