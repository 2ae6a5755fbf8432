/*
 * Declares the app's Application class, inheriting LitePal's setup unchanged.
 */
package com.cybetia;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication{
	
}
