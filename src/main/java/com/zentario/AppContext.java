/*
 * Application subclass that adds nothing beyond what LitePalApplication provides.
 */
package com.zentario;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
	
}
