/* A plain stand-in for the Baidu push SDK's constants; it contacts no push server. */
package com.baidu.android.pushservice;

public class PushConstants {

    /** Log in with the manifest's api_key; 0, as the callers that pass 0 show. */
    public static final int LOGIN_TYPE_API_KEY = 0;
}
