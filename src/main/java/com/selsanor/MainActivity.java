/*
 * Wraps a web site in a full-screen WebView with a spinner, an options menu, an exit prompt and
 * full-screen video support. onCreate starts Baidu push, prepares the WebView and progress dialog,
 * shows a loading toast, then either loads the resource URL or toasts a network failure. A
 * main-thread handler shows or hides the dialog by message code, and the chrome client hides it
 * once progress reaches 100. Full-screen video moves the page's custom view into video_fullView in
 * landscape; a non-null xCustomView marks that state until back or hideCustomView returns to the
 * page.
 */
package com.selsanor;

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
	private ProgressDialog pd;
	private String url;

	private myWebChromeClient xwebchromeclient;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private FrameLayout video_fullView;

	/**
	 * Used as a Toast duration flag, so it picks the long preset rather than a number of
	 * milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;// 加载完程序时间

	/**
	 * Created on the main thread along with the activity, so messages run there: 0 shows the
	 * dialog, 1 hides it (sent at 100 percent progress), 2 toasts the network failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					// hide rather than dismiss keeps the dialog, so later reloads can show it
					// again.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// 百度推送初始化（API key 登录方式）
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(MainActivity.this, "api_key"));

		// Must run before show() and before any handler message, since it creates the webview and
		// pd that they use.
		init_webview();

		url = getString(R.string.url);

		loading(MainActivity.this);

		if (Util.checkNetWork(getApplicationContext())) {
			show();
		} else {
			// Without network the page is never loaded, so the start image stays as the background
			// and the spinner never appears.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Keeps landscape only when it was requested, as full-screen video does; any other request
		// is turned to portrait on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		// 加载视频 --使用
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);

		webview = (WebView) findViewById(R.id.webview);

		// 加载启动界面
		webview.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
		webview.setBackgroundResource(R.drawable.start);// 设置加载图片

		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();

		ws.setUseWideViewPort(true);// 自适应屏幕
		ws.setLoadWithOverviewMode(true);// 自适应屏幕

		ws.setSupportZoom(true);// 手势识别与自适应屏幕
		ws.setAllowFileAccess(true);// 文件访问

		ws.setJavaScriptEnabled(true);// js
		ws.setPluginState(WebSettings.PluginState.ON);// 插件

		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存

		xwebchromeclient = new myWebChromeClient();

		// 视频全屏与加载进度
		webview.setWebChromeClient(xwebchromeclient);

		// 翻页
		webview.setWebViewClient(new myWebViewClient());

		pd = new ProgressDialog(MainActivity.this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	/**
	 * 网页载入
	 */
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
	 * 添加菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 are what onOptionsItemSelected switches on; groups 0 and 1 each order
		// their two items 1 then 2.
		menu.add(0, 1, 1, R.string.exit);// 退出
		menu.add(0, 2, 2, R.string.flush);// 刷新
		menu.add(1, 3, 1, R.string.menu_mess);// 消息
		menu.add(1, 4, 2, R.string.home_name);// 首页
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单点击
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {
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
		// Returns true for any id, so the item counts as handled even when no branch matched.
		return true;
	}

	/**
	 * 是否处于视频全屏
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * 缩小视频
	 */
	public void hideCustomView() {
		// The chrome client restores the page only when a view is shown; with none it returns at
		// once, and only the portrait request here takes effect.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 返回和退出APP
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back first leaves full-screen video, then walks the page history, and only after that
		// reaches the default handler. Menu passes straight through. Any other key but the system
		// keys (volume, media, call, camera and the like) opens the exit prompt, and every key
		// still reaches the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是back
			if (inCustomView()) {
				hideCustomView();
				return ret;
			} else if (webview.canGoBack()) {
				webview.goBack();// 返回上一页面
				return ret;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 其他都退出
		} else if (!event.isSystem()) {
			exitAPP();
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * 退出APP
	 */
	public void exitAPP() {
		// Only OK finishes the activity; Cancel dismisses the prompt and leaves the page as it
		// was.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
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

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity goes would leak its window, so it is dismissed
		// first.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		video_fullView.removeAllViews();
		// The page is blanked and stopped and both clients detached before destroy, so no late
		// callback reaches this activity's fields; the field is then cleared.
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
		// pauseTimers pauses JavaScript timers for every WebView in the process; onResume undoes
		// it with resumeTimers.
		webview.pauseTimers();
	}

	/**
	 * 视频全屏与加载进度
	 * 
	 */
	public class myWebChromeClient extends WebChromeClient {
		/**
		 * A second full-screen request while one is shown is refused at once through its callback;
		 * otherwise the view and callback are kept so onHideCustomView can release them. The page
		 * is made invisible in either case.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// 视频全屏设置
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 隐藏主布局
			webview.setVisibility(View.INVISIBLE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				video_fullView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				video_fullView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			if (xCustomView == null) {
				return;
			} else {
				// 移除全屏的视频加载view,并显示出原来的布局
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				video_fullView.removeView(xCustomView);
				xCustomView = null;
				video_fullView.setVisibility(View.GONE);
				// The callback is told only after the custom view has left video_fullView, and the
				// page is shown again last.
				xCustomViewCallback.onCustomViewHidden();
				webview.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity progress runs 0 to 10000, so WebView's 0 to 100 is scaled by 100; 45
			// percent becomes 4500.
			MainActivity.this.setProgress(newProgress * 100);
			if (newProgress == 100) {
				webview.setBackgroundResource(0);
				// Each time progress reaches 100 the start image is dropped and the spinner
				// hidden, including after a reload or home load from the menu.
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * 翻页
	 * 
	 */
	public class myWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// mailto, geo and tel links go to whatever app handles ACTION_VIEW for them; every
			// other URL loads in this WebView, and returning true keeps WebView from loading it a
			// second time itself.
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

		/**
		 * 页面加载完时调用
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Only the default runs here; the spinner is hidden from progress, not from this
			// callback.
			super.onPageFinished(view, url);
		}
	}

	/***
	 * 加载提示
	 */
	public void loading(Context context) {
		// The toast text is the company string followed directly by the loading string.
		String loading = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, loading, LOADTIME).show();
	}
}
