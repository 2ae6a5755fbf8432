/*
 * Application class whose LitePal base gives LitePal's database calls a context.
 */
package com.lordebex;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
