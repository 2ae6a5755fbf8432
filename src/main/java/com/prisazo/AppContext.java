/*
 * Subclasses LitePalApplication unchanged, so LitePal's application-wide setup applies as is.
 */
package com.prisazo;

import org.litepal.LitePalApplication;

public class AppContext  extends LitePalApplication{

}
