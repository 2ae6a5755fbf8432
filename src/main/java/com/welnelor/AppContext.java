package com.welnelor;

import org.litepal.LitePalApplication;

/**
 * 应用程序的上下文
 */
public class AppContext extends LitePalApplication {
}
