/*
 * Shows the site at the string resource url in a title-less WebView with JavaScript on, and adds
 * one options-menu item that starts MyReceiverInfo.
 */
package com.velvivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 主界面Activity，使用WebView加载页面。
 */
public class MainActivity extends Activity {

	private WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 站内链接留在WebView中打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getString(R.string.url));
	}

	/** 菜单：消息 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, R.string.menu_mess);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 matches the item added in onCreateOptionsMenu, and every item is reported handled.
		if (item.getItemId() == 1) {
			startActivity(new Intent(this, MyReceiverInfo.class));
		}
		return true;
	}
}
