/*
 * Hosts one WebView that loads the page named by the url string resource, with a spinner dialog
 * shown while loading and hidden when progress reaches 100. onCreate registers with the push
 * service, sets up the WebView, then loads the page only if Util.checkNetWork passes, or else
 * queues a network-failure toast. The handler turns message codes into UI actions: 0 shows the
 * spinner, 1 hides it, 2 shows the toast. The chrome client swaps the WebView for a full-screen
 * video container and back. The Back key first leaves full-screen video, then goes back in
 * history, then falls to the default handling.
 */
package com.zentaza;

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
	private FrameLayout video_fullView;
	private String url;
	private ProgressDialog pd;
	/**
	 * Toast.LENGTH_LONG is a duration flag for makeText, not a count of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	/**
	 * Non-null exactly while full-screen video is shown; inCustomView and both chrome-client
	 * callbacks rely on this.
	 */
	private View xCustomView;
	private myWebChromeClient xwebchromeclient;
	/**
	 * Kept so onHideCustomView can tell the WebView that its full-screen view has gone.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(this, "api_key"));

		// Must run before show(), since it creates pd and looks up the views that the handler and
		// the load use.
		init_webview();
		url = getString(R.string.url);
		loading(this);
		// With no network nothing is loaded, so the start drawable stays as the background.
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
		// Leaves landscape in place, so resuming during full-screen video keeps it; any other
		// orientation is forced to portrait.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// Shown behind the page until onProgressChanged reaches 100 and clears it.
		webview.setBackgroundResource(R.drawable.start);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		WebSettings ws = webview.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new myWebViewClient());
		// Created once here and reused; the handler only shows and hides it, and onDestroy
		// dismisses it.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	public void show() {
		new Thread(new Runnable() {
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 这里是UI线程，更新UI
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// Code 0 comes from show() and the refresh and home menu items, 1 from
				// onProgressChanged, 2 from onCreate.
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 2:
					Toast.makeText(MainActivity.this,
							getString(R.string.netfail), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	public class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Only these three schemes go to other apps; every other link loads inside this
			// WebView, and returning true marks the link as handled here.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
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

	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// Landscape and the hidden WebView are set before the check below, so they apply even
			// when the new view is refused.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
			// A second full-screen request while one is showing is refused at once through its own
			// callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			} else {
				video_fullView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				video_fullView.setVisibility(View.VISIBLE);
			}

		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			// Does nothing when no video is full-screen, so the Back key path and hideCustomView
			// may call it at any time.
			if (xCustomView == null) {
				return;
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				video_fullView.removeView(xCustomView);
				xCustomView = null;
				video_fullView.setVisibility(View.GONE);
				// Called only after the view is removed and the field cleared, so a re-entrant
				// show finds the slot free.
				xCustomViewCallback.onCustomViewHidden();
				webview.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Window progress runs 0 to 10000, so page progress is scaled: 57 becomes 5700.
			MainActivity.this.setProgress(progress * 100);
			// Fires once per completed load, reloads included, clearing the start background and
			// hiding the spinner.
			if (progress == 100) {
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids Menu.FIRST to FIRST+3 map to exit, refresh, messages and home in
		// onOptionsItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.exit);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, R.string.flush);
		menu.add(1, Menu.FIRST + 2, 1, R.string.menu_mess);
		menu.add(1, Menu.FIRST + 3, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			exitAPP();
		} else if (item.getItemId() == Menu.FIRST + 1) {
			webview.reload();
			// The spinner is hidden again when the reload's progress reaches 100.
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == Menu.FIRST + 2) {

			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} else if (item.getItemId() == Menu.FIRST + 3) {
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		return true;
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		// Sets portrait even when no video was full-screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {

				hideCustomView();
				return ret;
			}
			// Only reached when no full-screen video is showing.
			if (webview.canGoBack()) {
				webview.goBack();
				return ret;
			}
		} else if (keyCode != KeyEvent.KEYCODE_MENU && !event.isSystem()) {
			exitAPP();
		}
		// Back with no video and no history reaches here.
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The activity closes only on OK; Cancel just closes the dialog.
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the activity window goes away.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		video_fullView.removeAllViews();
		// The page is blanked and stopped, and the clients detached, before destroy, so no
		// callback reaches this activity afterwards.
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
		// pauseTimers acts on every WebView in the process; onResume restarts them.
		webview.pauseTimers();
	}

	public void loading(Context context) {
		// Company and loading strings are joined with no separator.
		String str = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, str, LOADTIME).show();
	}
}
