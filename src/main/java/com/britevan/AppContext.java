/*
 * Inherits LitePal's application setup from LitePalApplication and adds nothing else.
 */
package com.britevan;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication{

}
