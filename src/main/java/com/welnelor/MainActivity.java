/*
 * Hosts one WebView that shows the page named by the url string resource, and registers for Baidu
 * push with the api_key meta value. onCreate sets up the view and its settings, then either loads
 * the page or, with no network, only shows a failure toast. Loading state passes through the
 * shared handler: message 0 shows the spinner, 1 hides it once the chrome client reports 100
 * percent, and 2 shows the toast. The chrome client and the activity share xCustomView and
 * xCustomViewCallback, which are set while a video is in full screen and cleared when it leaves.
 * The menu, the back key and the lifecycle methods drive reloads, navigation, exit and WebView
 * teardown.
 */
package com.welnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.util.Util;

public class MainActivity extends Activity {
	private WebView webview;

	// 加载等待时间
	private static final int LOADTIME = Toast.LENGTH_LONG;

	/**
	 * Spinner driven by handler messages 0 and 1; it is created in init_webview, so it is null
	 * before that runs.
	 */
	private ProgressDialog pd;

	private String url;

	private FrameLayout video_fullView;// 全屏时视频加载view

	/**
	 * Kept so that hideCustomView can call the same client's onHideCustomView directly.
	 */
	private myWebChromeClient xwebchromeclient;

	/**
	 * Full-screen video view from onShowCustomView; while it is non-null, inCustomView returns
	 * true and the back key leaves full screen.
	 */
	private View xCustomView;

	/**
	 * Must be told through onCustomViewHidden once the full-screen view is removed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Push: 以apikey的方式登录，一般放在主Activity的onCreate中。
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Util.getMetaValue(this,"api_key"));

		// Must run before show and before any handler message 0, because it creates both webview
		// and pd.
		init_webview();
		url = getString(R.string.url);
		loading(this);
		if (Util.checkNetWork(getApplicationContext())) {
			show();
		} else {
			// The page is not loaded here; the refresh or home menu item can load it later.
			handler.sendEmptyMessage(2);
		}

	}
	@Override protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Keeps the landscape set by full-screen video; any other orientation is reset to portrait
		// on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) this.findViewById(R.id.video_fullView);
		webview = (WebView) this.findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// This start image stays as the background until onProgressChanged reaches 100 and clears
		// it.
		webview.setBackgroundResource(R.drawable.start);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings ws = webview.getSettings();

		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		// Uses a cached copy while it is valid, otherwise fetches from the network.
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存

		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new myWebViewClient());

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	public void show() {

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
	/**
	 * Built in a field initializer on the main thread, so handleMessage runs on the UI thread
	 * where the dialog and toast may be touched.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (!Thread.currentThread().isInterrupted())
			{
				switch (msg.what)
				{
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 2: // 网络连接失败
					Toast.makeText(MainActivity.this, getString(R.string.netfail),Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 显示加载框信息
	 * @param context
	 */
	 public void loading(Context context) {
		 String string = getString(R.string.company) + getString(R.string.loading);
		 Toast.makeText(context, string, LOADTIME).show();
	 }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items 1 and 2 are in group 0, items 3 and 4 in group 1; the ids match the branches in
		// onOptionsItemSelected.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1,R.string.menu_mess);
		menu.add(1,4,2,R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {
			webview.reload();
			// Spinner shows again and is hidden when the reload reaches 100 percent.
			handler.sendEmptyMessage(0);
		}else if(item.getItemId()==3){
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		}else if(item.getItemId()==4){
			// Goes back to the start URL rather than reloading the current page.
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Reports every item as handled, including ids that match no branch.
		return true;
	}

	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// 设置横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);// 不显示，但仍占本身的位置
			// 已有全屏视图时，直接通知隐藏新传入的视图
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {

			if (xCustomView == null)// 不是全屏播放状态
				return;

			// 设置竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			xCustomView.setVisibility(View.GONE);

			// 移除全屏视频容器
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			// The WebView is notified only after the view is detached and xCustomView cleared, so
			// a later onShowCustomView starts from an empty state.
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Activity progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100; for
			// example 45 becomes 4500.
			MainActivity.this.setProgress(progress * 100);
			if (progress == 100) {
				// Resource 0 removes the start image set in init_webview.
				webview.setBackgroundResource(0);

				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);
		}

	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		// onHideCustomView returns early when nothing is in full screen, but portrait is still
		// forced here.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back first leaves full-screen video, then steps back in page history; only when neither
		// applies does it reach the default handling below, which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return ret;
			}
			if (webview.canGoBack()) {
				webview.goBack();
				return ret;
			}
		} else if (keyCode != KeyEvent.KEYCODE_MENU && !event.isSystem()) {
			// Any key other than back, menu and the system keys (volume, media, call, camera and
			// the like) opens the exit dialog. Every key still falls through to the default
			// handling.
			exitAPP();
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;

	}

	

	
	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// These schemes go to whatever app handles them; every other URL loads in this same
			// WebView, and returning true keeps the WebView from handling it on its own.
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the phone takes this scheme, so the link does nothing.
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	/**
	 * Asks before closing: OK finishes the activity, Cancel only dismisses the dialog.
	 */
	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed so it does not outlive the window.
		if (pd != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
		video_fullView.removeAllViews();
		// Loads a blank page, stops loading and detaches both clients before destroy; webview is
		// null afterwards, so nothing may touch it after this.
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
		// pauseTimers pauses timers for every WebView in the process, not only this one; onResume
		// resumes them.
		webview.pauseTimers();
	}
}
