/*
 * Shows the site named by the url string resource in a full-screen WebView, starts Baidu push at
 * creation, and offers a menu to exit, reload, view stored push messages or go back to that page.
 * A spinner dialog is shown by handler message 0 and hidden by message 1 once the chrome client
 * reports progress 100; message 2 toasts a network failure. For fullscreen video, the chrome
 * client swaps the WebView for the video_fullView container, and the back key leaves that mode
 * before stepping back through page history. The lifecycle methods pause, resume and finally
 * destroy the WebView, so init_webview must run in onCreate before any of them.
 */
package com.cylezo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.util.Util;

/**
 * 主界面
 */
public class MainActivity extends Activity {

	private WebView webview;
	private FrameLayout video_fullView; // 全屏时视频加载view
	/**
	 * Kept so hideCustomView can call this client's onHideCustomView directly.
	 */
	private myWebChromeClient xwebchromeclient;
	private ProgressDialog pd;

	/**
	 * Non-null only while a fullscreen video view is shown; inCustomView and both chrome callbacks
	 * test it.
	 */
	private View xCustomView;
	private CustomViewCallback xCustomViewCallback;

	private String url; // 首页url
	/**
	 * A Toast duration flag, not a count of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 百度推送服务启动
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(this, "api_key"));
		// 初始化webview控件
		init_webview();
		// Read after init_webview and before show, which loads this address.
		url = getString(R.string.url);
		// 加载等待
		loading(this);
		// With no network only the toast appears, and no page loads until the menu's refresh or
		// home item is used.
		if (Util.checkNetWork(getApplicationContext())) {
			show(); // 显示首页面
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers(); // 恢复webview的timer
		// Fullscreen video sets landscape, so a video that was fullscreen when the screen went to
		// the background keeps landscape on return; any other orientation is forced to portrait.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) this.findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);

		// /////////设置透明效果/////////////
		webview.setBackgroundColor(Color.TRANSPARENT);
		// This start image shows behind the page until progress reaches 100, when
		// onProgressChanged clears it.
		webview.setBackgroundResource(R.drawable.start);

		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条覆盖在内容区域内
		WebSettings ws = webview.getSettings();
		ws.setUseWideViewPort(true); // 调整到适合webview的大小
		ws.setLoadWithOverviewMode(true); // 设置WebView是否使用预览模式加载界面。
		ws.setSupportZoom(true); // 设置缩放
		ws.setAllowFileAccess(true); // 允许访问文件
		ws.setJavaScriptEnabled(true); // 开启javascript
		ws.setPluginState(PluginState.ON); // 设置插件支持

		// LOAD_DEFAULT uses the cache as the HTTP cache headers allow.
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置缓存模式

		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
		webview.setWebViewClient(new myWebViewClient());

		// The handler's messages 0 and 1 show and hide this dialog, so it must exist before show()
		// or a menu item sends them.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	/**
	 * 加载 显示首页面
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 are matched in onOptionsItemSelected; the second and third arguments set
		// the group and the order within it.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 1) {
			// 退出应用程序
			exitAPP();

		} else if (item.getItemId() == 2) {
			// 刷新当前界面
			webview.reload();
			// Shows the spinner again; onProgressChanged hides it when the reload reaches 100.
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			// 查看消息
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			// The message screen starts in a new task and is left out of the recent apps list.
			inforIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} else if (item.getItemId() == 4) {
			// 返回首页
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}

		return true;
	}

	/**
	 * Created during field setup on the main thread, so handleMessage runs on the UI thread and
	 * may touch pd and show toasts; any what value other than 0, 1 or 2 does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) { // 显示或隐藏等待对话框
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 2:
					Toast.makeText(MainActivity.this, getString(R.string.netfail),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	// 返回键退出全屏模式
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * The chrome client restores the WebView and releases the video view before portrait is set
	 * again here.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// 重写onKeyDown以控制是否响应返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// result stays false when back finds neither fullscreen video nor page history, so super
		// gets the key and runs the default back action, such as leaving the screen.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				result = true;
				// 返回上一页面
			} else if (webview.canGoBack()) {
				webview.goBack();
				result = true;
			}
		} else if (keyCode != KeyEvent.KEYCODE_MENU && !event.isSystem()) {
			// 其他按键弹出退出确认
			exitAPP();
		}
		// A non-system key other than menu opens the exit dialog but leaves result false, so super
		// still receives that key too.
		return result ? result : super.onKeyDown(keyCode, event);
	}

	/**
	 * 确认退出应用程序对话框
	 */
	public void exitAPP() {

		// OK finishes this activity; cancel only closes the dialog.
		Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainActivity.this.finish();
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

	// 使用myWebChromeClient处理全屏视频与加载进度
	public class myWebChromeClient extends WebChromeClient {

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// Landscape is set and the WebView hidden before the check, so a second request
			// rotates and hides it even though the new view is refused.
			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			MainActivity.this.webview.setVisibility(View.INVISIBLE);
			// 如果已有全屏视图，立刻通知隐藏新的视图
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
			// Returning here makes a second call, as from hideCustomView after the video has
			// already closed, do nothing.
			if (xCustomView == null)// 不是全屏播放状态
				return;

			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			// Tells the WebView that fullscreen has ended, after the view is removed and the
			// container hidden.
			xCustomViewCallback.onCustomViewHidden();
			MainActivity.this.webview.setVisibility(View.VISIBLE);
		}

		// 网页加载进度控制
		@Override
		public void onProgressChanged(WebView view, int progress) {

			// Activity progress runs from 0 to 10000 while WebView reports 0 to 100, so 57 becomes
			// 5700.
			MainActivity.this.setProgress(progress * 100);
			// At 100 the start image is cleared and message 1 hides the spinner.
			if (progress == 100) {
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);

		}

	}

	// 使用myWebViewClient覆盖系统WebViewClient,并重写shouldOverrideUrlLoading方法和onPageFinished方法
	public class myWebViewClient extends WebViewClient {

		/**
		 * Returning true stops the WebView from loading the link on its own, so every other URL is
		 * loaded here in the same view instead of in a browser.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// These schemes go to an external app through ACTION_VIEW, where the phone has one.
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

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected void onDestroy() {
		// 销毁webview
		super.onDestroy();
		// Dismissed so the dialog window does not outlive the activity.
		if (pd != null && pd.isShowing()) { // 在窗口已经显示的情况下把它关闭
			pd.dismiss();
		}

		video_fullView.removeAllViews();

		// A blank page, then stopping, then clearing both clients keeps the page and its callbacks
		// from reaching this activity before destroy releases the WebView.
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
		// 界面转到后台时暂停webview，避免声音和动画继续播放
		webview.onPause();
		// webview pauseTimers
		webview.pauseTimers();
	}

	/**
	 * 显示单位名称与加载提示
	 * 
	 * @param context
	 */
	public void loading(Context context) {
		// The company name and the loading text are joined with no separator.
		String str = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, str, LOADTIME).show();
	}

}
