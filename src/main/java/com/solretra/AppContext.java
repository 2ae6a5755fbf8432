/*
 * Application subclass that adds nothing; all behavior comes from LitePalApplication.
 */
package com.solretra;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
	
}
