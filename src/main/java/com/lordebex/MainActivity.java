/*
 * Hosts one WebView that loads the page named by a string resource, starts Baidu push with the
 * manifest's api_key and shows a welcome toast on creation. A main-thread Handler turns codes 0, 1
 * and 2 into showing the spinner dialog, hiding it, and a no-network toast. Page loads post 0, and
 * the chrome client posts 1 when progress reaches 100. The chrome client moves full-screen video
 * into video_fullView and back, tracked by xCustomView, which the back key checks before stepping
 * back through page history.
 */
package com.lordebex;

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

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	private WebView webview;
	private String url;
	private ProgressDialog pd;
	/**
	 * Toast duration constant, so the welcome toast stays up for the long period.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	private myWebChromeClient xwebchromeclient;
	/**
	 * Non-null only while a full-screen video view is attached; inCustomView and both chrome
	 * callbacks test it.
	 */
	private View xCustomView;
	/**
	 * Callback from the accepted onShowCustomView, told when the view is hidden again.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private FrameLayout video_fullView;
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread creating the
	 * activity, the main thread, which lets the worker in show() drive pd through messages.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// Code 0 shows the spinner and 1 hides it, keeping the same dialog for reuse; 2
				// reports no network.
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
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消标题拦
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature above is only accepted before content is set, so this call must
		// follow it.
		setContentView(R.layout.activity_main);
		//百度推送
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(this, "api_key"));

		// Fills webview and pd, which show(), the handler and the menu use, so it must run before
		// them.
		init_webview();
		url = getString(R.string.url);
		loading(this);
		// With no network nothing is loaded; only code 2's toast appears and the start drawable
		// stays as background.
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
		webview.resumeTimers();// 这个方法是全局的，会恢复所有webview的计时器
		// Keeps landscape if a full-screen video set it; any other orientation is forced back to
		// portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //调用竖屏显示
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		// 视频加载时进程loading背景
		webview.setBackgroundColor(Color.TRANSPARENT);
		// Splash image shown behind the page until progress reaches 100, when onProgressChanged
		// clears it.
		webview.setBackgroundResource(R.drawable.start);
		// webview其他应用优化设置
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();
		ws.setUseWideViewPort(true);// 设定支持viewport
		ws.setLoadWithOverviewMode(true);// 自适应屏幕
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true); // 设置允许访问文件数据
		ws.setJavaScriptEnabled(true);// 设定支持javascript
		ws.setPluginState(WebSettings.PluginState.ON); // 设置插件支持
		// Uses the cache as the HTTP headers allow, fetching from the network otherwise.
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Kept in a field so hideCustomView can call its onHideCustomView directly.
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		// 新开的页面用webview来开启
		webview.setWebViewClient(new myWebViewClient());
		// Made once here and only shown or hidden through the handler; onDestroy dismisses it.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		pd.setMessage(getString(R.string.msg));
	}

	public void show() {
		// The worker only posts code 0 and hands loadUrl back to the UI thread.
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
		// Group 0 holds exit and refresh, group 1 messages and home; ids 1 to 4 are what
		// onOptionsItemSelected tests.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {
			// Reload and home post 0 to show the spinner; the chrome client's 100% progress posts
			// 1 to hide it.
			webview.reload();
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} else if (item.getItemId() == 4) {
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Returns true for every item, unknown ids included, so none reaches default handling.
		return true;
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Goes through the chrome client so the views and fields reset just as when WebView leaves
	 * full screen itself.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 调用竖屏显示
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves full-screen video first, then steps back through page history; with neither,
		// it falls to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			// 前进后退
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (!event.isSystem()) {
			// Any other non-system key opens the exit dialog and is still passed to super.
			exitAPP();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exitAPP()

	{
		// The activity finishes only on OK; Cancel just dismisses the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MainActivity.this.finish();
							}
						})
				// 点击确定按钮后退出程序
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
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
		// A dialog still showing when its activity is gone leaks its window, so it is dismissed
		// first.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();

		}
		// Teardown order: empty the video container, swap in a blank page and stop loading, detach
		// both clients so no callback reaches this activity, then destroy and drop the WebView.
		video_fullView.removeAllViews();
		webview.loadUrl("about:blank");
		webview.stopLoading();
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		webview.destroy();
		webview = null;
	}

	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Only these three schemes go to other apps; every other URL loads in this WebView,
			// and returning true on every path stops the default handling.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				// 网页中超连接跳转到其他界面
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
		@Override
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {

			// Landscape and the hidden webview are set before the duplicate check below, so they
			// apply on both paths.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 如果一个视图已经存在，那么立刻终止
			webview.setVisibility(View.INVISIBLE);
			if (xCustomView != null) {
				// A second view is refused through its own callback; the view already shown stays.
				callback.onCustomViewHidden();
				return;
			}
			// The view and callback are kept so onHideCustomView can undo this.
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Hide the custom view.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			// WebView is told the view is gone only after the field is cleared, so a repeat call
			// stops at the null check.
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view.
			webview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The activity progress bar runs 0 to 10000, so WebView's 0 to 100 is scaled: 50%
			// gives 5000.
			MainActivity.this.setProgress(newProgress * 100);
			// Activity和Webview根据加载程度决定进度条的进度大小
			// 当加载到100%的时候 进度条自动消失
			if (newProgress == 100) {
				// Clearing the splash and posting 1 happen only at 100, so a partly loaded page
				// keeps both.
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
		// Counterpart of onResume, which resumes the same global timers.
		webview.pauseTimers();// 当应用程序(存在webview)被切换到后台时，这个方法不仅仅针对当前的webview而是全局的全应用程序的webview
	}

	/**
	 * 功能:显示欢迎信息的toast
	 */
	public void loading(Context context) {
		// Welcome text is the company string followed by the loading string.
		String text = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, text, LOADTIME).show();
	}

}
