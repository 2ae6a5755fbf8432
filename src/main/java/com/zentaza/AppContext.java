/*
 * Gives the app a LitePal-initialised Application so the database layer works.
 */
package com.zentaza;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {}
