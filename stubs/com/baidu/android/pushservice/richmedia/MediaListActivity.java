/*
 * A plain stand-in for the Baidu push SDK's rich-media list, an empty screen: it contacts no push
 * server, so there is nothing to list.
 */
package com.baidu.android.pushservice.richmedia;

import android.app.Activity;

public class MediaListActivity extends Activity {
}
