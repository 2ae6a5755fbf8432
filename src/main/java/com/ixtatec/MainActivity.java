/*
 * Shows one web page from the url string resource in a WebView, registers the device with Baidu
 * push, and adds a spinner, a network-failure toast, fullscreen video and an options menu around
 * it. The handler is where the spinner is shown or hidden and the toast is raised: message 0
 * shows, 1 hides, 2 toasts. Page loads send 0, and myWebChromeClient sends 1 when progress reaches
 * 100. Fullscreen video moves the player view into video_fullView and switches to landscape, and
 * back or onHideCustomView undoes both. init_webview must run before any message reaches the
 * handler, because it creates pd.
 */
package com.ixtatec;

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
	private String url;
	private ProgressDialog pd;
	/**
	 * A Toast duration flag rather than milliseconds, so only LENGTH_SHORT or LENGTH_LONG make
	 * sense here.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	private FrameLayout video_fullView;// 全屏时视频加载view
	private myWebChromeClient xwebchromeclient;
	/**
	 * The fullscreen video view while one is shown, else null; inCustomView tests it, and the back
	 * key depends on it.
	 */
	private View xCustomView;
	/**
	 * Saved from onShowCustomView so onHideCustomView can tell the WebView that the player left
	 * fullscreen.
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

		// Must come before any handler message, because it creates pd, which messages 0 and 1 use.
		init_webview();
		url = getString(R.string.url);
		loading(this);
		// Without network the page is never loaded, so the start drawable stays as background and
		// only the netfail toast appears; the menu's reload or home item can try again.
		if (Util.checkNetWork(getApplicationContext()))
			show();
		else
			handler.sendEmptyMessage(2);
	}

	/**
	 * Built during activity construction on the main thread, so its messages run there even when
	 * sent from show's worker thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 2:
					Toast.makeText(MainActivity.this,
							MainActivity.this.getString(R.string.netfail),
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Landscape is only requested by onShowCustomView, so this keeps a fullscreen video in
		// landscape across a resume and forces portrait otherwise.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The start drawable shows behind the page until loading reaches 100%, where
		// onProgressChanged removes it.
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
		 // Without a WebViewClient, clicked links would open outside the app; myWebViewClient
		 // keeps them in this WebView.
		 webview.setWebViewClient(new myWebViewClient());

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
			// 如果一个视图已经存在，那么立即终止
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The first request is hosted in video_fullView, and its callback is kept so
			// onHideCustomView can release it.
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 取消全屏后恢复竖屏
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			// Cleared here so inCustomView turns false and the back key goes to web history again.
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE);
		}

		public void onProgressChanged(WebView view, int progress) {
			// Activity.setProgress takes 0 to 10000, so the 0 to 100 value is scaled; 45% becomes
			// 4500.
			MainActivity.this.setProgress(progress * 100);
			// At 100% the splash background is dropped and message 1 hides the spinner shown by
			// show or a menu reload.
			if (progress == 100) {
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);
		}
	}

	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only these three schemes leave the WebView, handed to whatever app views them.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				// 加载外部页面
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the phone takes this scheme, so the link does nothing.
				}
			} else {
				// 加载应用内页面
				view.loadUrl(url);
			}
			// Returning true for every URL means the WebView never navigates by itself; in-app
			// pages load only through the loadUrl call above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Called from onCreate when the network check passes; menu reloads send message 0 directly on
	 * the main thread instead.
	 */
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

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {
			this.webview.reload();
			// The spinner stays up until onProgressChanged reaches 100% and sends message 1.
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); // 新任务启动，不显示在最近任务中
			startActivity(inforIntent);
		} else if (item.getItemId() == 4) {
			this.webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Reports every item as handled, including ids not added in onCreateOptionsMenu.
		return true;
	}

	// 返回是否全屏
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	// 退出全屏
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		// Portrait is requested again here even when onHideCustomView returned early because no
		// video was shown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video, then steps back in web history, and reaches super
		// only when neither applies. Any key other than back, menu and the system keys (volume,
		// media, call, camera and the like) opens the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {// 如果全屏播放视频,则全屏模式退出全屏
				hideCustomView();
				return true;
			} else if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (!event.isSystem())
			exitAPP();
		return super.onKeyDown(keyCode, event);
	}

	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// finish leads to onDestroy, which tears down the WebView.
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		
		// Drops any fullscreen video view left in the container before the WebView is destroyed.
		video_fullView.removeAllViews();
		// Loading a blank page and stopping it before the clients are cleared and destroy is
		// called ends the current page first; webview is null afterwards, so nothing may use it
		// after this.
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
		// pauseTimers pauses timers for every WebView in the process, which is why onResume must
		// call resumeTimers.
		webview.pauseTimers();
	}

	public void loading(Context context) {
		// The toast text is the company string followed directly by the loading string, with no
		// separator.
		String message = this.getString(R.string.company)
				+ this.getString(R.string.loading);
		Toast.makeText(context, message, LOADTIME).show();
	}
}
