/*
 * Application class for the app; it extends LitePalApplication and adds no members.
 */
package com.rentalor;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {



}
