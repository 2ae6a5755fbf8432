/*
 * Application subclass; LitePalApplication gives LitePal the context its database calls need.
 */
package com.ixtatec;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
}
