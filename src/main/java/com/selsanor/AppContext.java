/*
 * Extends LitePal's application base class, adding no behaviour of its own.
 */
package com.selsanor;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
