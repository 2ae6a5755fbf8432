/*
 * A plain stand-in for the Baidu push SDK, which no registry reached here serves. It contacts no
 * push server: startWork keeps the login type and api key it was given, so that a run can see them.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static int loginType;
    public static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.loginType = loginType;
        PushManager.apiKey = apiKey;
    }
}
