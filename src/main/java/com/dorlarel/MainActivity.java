/*
 * Shows one web page full screen in a WebView whose address comes from the url string resource,
 * loading it only after Util.checkNetWork passes. The handler on the main thread drives a spinner
 * (0 shows, 1 hides) and a network-failure toast (2). The chrome client sends the hide message
 * once progress reaches 100, and it moves full-screen video into a separate FrameLayout in
 * landscape. The back key, the options menu and the lifecycle callbacks all act on the same
 * webview, pd and custom-view fields, which init_webview must set before show runs or any handler
 * message arrives.
 */
package com.dorlarel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.util.Util;

/**
 * 主Activity
 * 
 */
public class MainActivity extends Activity {

	/**
	 * Used as the toast duration in loading().
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	private WebView webview;
	private myWebChromeClient xwebchromeclient;
	private ProgressDialog pd;
	/**
	 * Holds the full-screen video view while one is shown.
	 */
	private FrameLayout video_fullView;
	/**
	 * Non-null exactly while full-screen video is shown; inCustomView tests this.
	 */
	private View xCustomView;
	/**
	 * Told when the full-screen view closes, so the WebView can restore its own video.
	 */
	private CustomViewCallback xCustomViewCallback;
	// 显示网页url地址
	private String url;

	/**
	 * Built with the activity on the main thread, so messages sent from show()'s background thread
	 * run here, where touching the dialog is allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				// Code 2 is sent from onCreate when no network is found.
				case 2:
					Toast.makeText(MainActivity.this,
							getString(R.string.netfail), Toast.LENGTH_LONG).show();
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The API key is whatever Util.getMetaValue returns for "api_key".
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(MainActivity.this, "api_key"));
		// Runs before show(), because both pd and webview are set up there.
		init_webview();

		url = this.getString(R.string.url);

		loading(this);

		// Without a network the page is never loaded here, and the start drawable stays visible
		// until the refresh or home menu item loads it.
		if (Util.checkNetWork(getApplicationContext())) {
			show();
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Portrait is forced unless landscape was requested, which onShowCustomView does for
		// full-screen video.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	// 初始化并装载WebView
	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// This start image stays behind the page until onProgressChanged reaches 100 and clears
		// it.
		webview.setBackgroundResource(R.drawable.start);

		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();
		// Wide viewport together with overview mode makes the page zoom out to fit the screen
		// width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);

		// 可以打开HTML5的网页
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new myWebViewClient());
		// The handler dereferences pd for codes 0 and 1, so it has to exist before the first
		// message.
		pd = new ProgressDialog(MainActivity.this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	// 用线程加载网页
	public void show() {
		// The thread only queues messages; the loadUrl call itself is posted back to the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				// WebView may be called on the UI thread alone. The spinner's message is queued first,
				// so the progress that hides it always comes after it.
				runOnUiThread(new Runnable() {
					public void run() {
						webview.loadUrl(url);
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Menu.FIRST is 1, so these items get the ids 1 to 4 that onOptionsItemSelected compares
		// against.
		menu.add(Menu.NONE, Menu.FIRST + 0, 1, R.string.exit);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, R.string.flush);
		menu.add(1, Menu.FIRST + 2, 1, R.string.menu_mess);
		menu.add(1, Menu.FIRST + 3, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 1 asks to exit, 2 reloads, 3 opens the message list and 4 reloads the home url; 2 and 4
		// show the spinner, which onProgressChanged hides when progress reaches 100.
		if (item.getItemId() == 1) {
			exitAPP();
		}
		else if (item.getItemId() == 2) {
			webview.reload();
			handler.sendEmptyMessage(0);
		} 
		else if (item.getItemId() == 3) {
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} 
		else if (item.getItemId() == 4) {
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Each item counts as handled, so none is passed on to the default handling.
		return true;
	}

	/**
	 * 重写onKeyDown方法，设置手机退出按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes full-screen video, then steps back through web history, and only
			// after that falls through to the default handling, which closes the activity.
			if (inCustomView()) {
				hideCustomView();
			} else if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			ret = super.onKeyDown(keyCode, event);
			break;
		// Every other key but the system keys (volume, media, call, camera and the like) opens the
		// exit dialog, and each still gets the default handling.
		default:
			if (!event.isSystem()) {
				exitAPP();
			}
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	// 高清视频播放
	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// The orientation change and the hidden webview happen even when a view is already
			// shown; in that case the new view is refused through its callback.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The view is kept so onHideCustomView can later remove it and call its callback.
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// The guard makes a second hide with no view shown do nothing.
			if (inCustomView()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				xCustomView.setVisibility(View.GONE);
				video_fullView.removeView(xCustomView);
				xCustomView = null;
				video_fullView.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				webview.setVisibility(View.VISIBLE);
			}
		}

		// 视频加载时进程loading
		public void onProgressChanged(WebView view, int progress) {
			// Activity progress runs from 0 to 10000, so a page at 37% gives 3700.
			MainActivity.this.setProgress(progress * 100);
			if (progress == 100) {
				// Resource 0 removes the start image once the page has fully loaded.
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);
		}
	}

	// 是否在这Custorm视图
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	// 隐藏视频在这自定义的视图
	public void hideCustomView() {
		// Delegates to the chrome client, which does nothing if no video is shown, so portrait is
		// then set in every case.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void exitAPP() {
		// OK closes the activity and cancel only closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
		alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	// 页面销毁时回收
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the activity's window.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		video_fullView.removeAllViews();
		// Loads a blank page and detaches both clients before destroying, so no callback reaches
		// the activity afterwards; webview is unusable from then on.
		webview.loadUrl("about:blank");
		webview.stopLoading();
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		webview.destroy();
		webview = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
		// pauseTimers acts on every WebView in the process, so onResume has to call resumeTimers
		// again.
		webview.pauseTimers();
	}

	public class myWebViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// mailto, geo and tel links go to other apps; every other link loads in the same view,
			// and returning true stops the WebView from loading it a second time.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					MainActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the phone takes this scheme, so the link does nothing.
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	public void loading(Context context) {
		// The two strings are joined with no separator between them.
		String temp = this.getString(R.string.company)
				+ this.getString(R.string.loading);
		Toast.makeText(context, temp, LOADTIME).show();
	}

}
