/*
 * Application subclass; its LitePalApplication base gives LitePal's database calls an application
 * context.
 */
package com.lordaria;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication{
}
