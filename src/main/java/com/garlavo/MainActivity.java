/*
 * Shows the site named by the url string resource in a WebView, and starts the push service with
 * the manifest's api_key value when created. A Handler on the UI thread takes three message codes:
 * 0 shows the spinner, 1 hides it and 2 reports no network. They are sent by show(), by the menu
 * and by the chrome client's progress callback. myWebChromeClient moves full-screen video into
 * video_fullView and records it in xCustomView, which the back key checks first. init_webview()
 * must run before show() or the menu, since both use webview and pd.
 */
package com.garlavo;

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

/**
 * @description 主界面
 * 
 */

public class MainActivity extends Activity {

	/** 启动WebView时的进度条 */
	private ProgressDialog pd;
	/**
	 * Passed as a Toast duration, so it is the long-duration flag rather than a count of
	 * milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	/** 网站链接 */
	private String url;
	private WebView webview;
	/** 全屏播放视频的类 */
	private myWebChromeClient xwebchromeclient;
	/** 全屏显示视频时视频所加载在的布局视图 */
	private FrameLayout video_fullView;
	/**
	 * Non-null only while a full-screen video view is attached to video_fullView; inCustomView()
	 * and both custom-view callbacks key off it.
	 */
	private View xCustomView;
	/**
	 * Saved from onShowCustomView and told the view is hidden when onHideCustomView tears it down.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 以 API Key 方式启动推送服务
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(MainActivity.this, "api_key"));
		// Builds webview and pd first, because show() and the handler's message 0 use both.
		init_webview();
		url = getString(R.string.url); // 获得要加载的地址
		loading(this);

		// Without a network the page is never requested, so the start background image stays and
		// only the failure toast (code 2) appears.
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
		// Undoes the pauseTimers() call from onPause; WebView timers are paused and resumed for
		// the whole process, not just this view.
		webview.resumeTimers();
		// 非横屏时固定为竖屏
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Created on the UI thread as a field initializer, so every message, including those sent from
	 * show()'s worker thread, is handled on the UI thread where the dialog and toasts can be
	 * touched.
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
							getString(R.string.netfail), Toast.LENGTH_LONG).show();
				}
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);// 设置背景色透明
		// 设置启动背景图
		webview.setBackgroundResource(R.drawable.start);

		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在建立的时候就不占网页空间
		WebSettings ws = webview.getSettings(); // 获得设置对象

		// Wide viewport with overview mode lays the page out at its own viewport width and zooms
		// out to fit the screen.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);

		 ws.setJavaScriptEnabled(true); // 支持JS
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The chrome client is kept in xwebchromeclient so hideCustomView() can call its
		// onHideCustomView directly.
		webview.setWebChromeClient(xwebchromeclient = new myWebChromeClient());
		webview.setWebViewClient(new myWebViewClient());
		// The spinner is only built here; handler messages 0 and 1 show and hide it, so one dialog
		// serves every load.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 进度条风格，风格为圆形，旋转的
		pd.setMessage(getString(R.string.msg)); // 提示消息进度条里面的消息
	}

	/** 加载网页数据 */
	public void show() {
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0); // 显示进度条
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
		// 创建菜单
		menu.add(0, 1, 1, R.string.exit); // 退出
		// Ids 1 to 4 are what onOptionsItemSelected switches on; the group and order arguments
		// only arrange the items.
		menu.add(0, 2, 2, R.string.flush); // 刷新
		menu.add(1, 3, 1, R.string.menu_mess); // 消息列表
		menu.add(1, 4, 2, R.string.home_name); // 首页

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/**** 显示窗口 -退出 -刷新 ****/
		if (item.getItemId() == 1) // 如果菜单选中退出，退出程序
		{
			exitAPP();
		} else if (item.getItemId() == 2) // 如果菜单选中刷新选项
		{
			// The spinner shown by code 0 stays up until onProgressChanged reports 100 and sends
			// code 1.
			webview.reload();
			handler.sendEmptyMessage(0); // 在handler里显示进度条，让这个进度条出现
		} else if (item.getItemId() == 3) { // 如果菜单选中消息列表
			Intent inforIntent = new Intent(MainActivity.this,
					MyReceiverInfo.class);
			// NEW_TASK together with EXCLUDE_FROM_RECENTS keeps the message list out of the
			// recent-apps screen.
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} else if (item.getItemId() == 4) { // 如果菜单选中首页
			// Reads the start address from the string resource again, the same value onCreate
			// stored in url.
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0); // 在handler里显示进度条，让这个进度条出现

		}
		return true;
	}

	/**
	 * 是否处于全屏模式
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * 退出全屏模式
	 */
	public void hideCustomView() {
		// onHideCustomView returns early when no video is shown, but the portrait request below
		// still runs.
		xwebchromeclient.onHideCustomView();
		// 将屏幕从横屏强制转换成竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 具体对手机按键的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves full-screen video, then steps back through page history; only with no
		// history does it fall through to super, which closes the activity by default.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (inCustomView()) {// //判断是否是全屏
				hideCustomView();// 全屏就退出全屏显示
				return true;
			} else if (webview.canGoBack()) {
				webview.goBack();// 网页返回
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) { // 如果按的是菜单键

		} else if (!event.isSystem()) {
			// Any key that is not a system key such as home or volume opens the exit dialog, and
			// super still handles the key afterward.
			exitAPP(); // 退出程序
		}

		return super.onKeyDown(keyCode, event);
	}

	/** 退出程序——点击菜单选中退出或按其他键退出 */
	public void exitAPP() {
		// The activity finishes only when the user confirms; cancel just closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this); // 创建弹出窗口对象
		alert.setTitle(R.string.exitAPP) // 窗口标题
				.setMessage(R.string.comfirmexit) // 内容
				.setPositiveButton(R.string.OK, // 确认按钮
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								MainActivity.this.finish(); // 退出
							}
						})
				.setNegativeButton(R.string.cancel, // 否定按钮
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 关闭窗口
							}
						});
		alert.create().show(); // 生成 对话框
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity goes away would leak its window, so it is
		// dismissed here.
		if (pd != null && pd.isShowing())
			pd.dismiss();

		video_fullView.removeAllViews(); // 移除视频视图及子视图
		// Teardown runs in this order: blank the page, stop loading, detach both clients, destroy,
		// then drop the reference.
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
		webview.onPause(); // stop video or sound
		webview.pauseTimers();// stop js engine
	}

	/**
	 * 加载信息
	 * 
	 * @param context
	 * */
	public void loading(Context context) {
		// Joins the company and loading strings with no separator between them.
		String mess = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, mess, LOADTIME).show();
	}

	/** 处理加载进度与视频全屏 */
	public class myWebChromeClient extends WebChromeClient {
		@Override    
		// 获得网页的加载进度并显示
		public void onProgressChanged(WebView view, int progress) {
			// Activity.setProgress takes 0 to 10000, so page progress 45 becomes 4500 and 100
			// becomes 10000.
			MainActivity.this.setProgress(progress * 100);
			// Only the final value 100 clears the start image and hides the spinner; earlier
			// values do nothing more.
			if (progress == 100) {
				/** 加载完成后去掉启动背景图 */
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1); // 隐藏进度条
			}
			super.onProgressChanged(view, progress);
		}

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Switching to landscape here is what makes onResume leave the orientation alone while
			// the video is up.
			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换为横屏
			webview.setVisibility(View.INVISIBLE); // 隐藏原布局
			// A request arriving while a video is already shown is declined at once through its
			// own callback; only the first view is kept.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			} else {
				video_fullView.addView(view); // 把创建的 view 放入 video_fullView 中
				xCustomView = view;
				xCustomViewCallback = callback; // 把视频播放当前的回调保存起来
				video_fullView.setVisibility(View.VISIBLE); // 有视频了，可以显示出来了啊
			}
		}

		@Override
		// 视频播放导致横屏后，需要调用
		public void onHideCustomView() {
			// The null check makes repeated calls do nothing, such as hideCustomView() after the
			// view is already gone.
			if (xCustomView == null) // 不是全屏播放状态
				return;

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换回竖屏
			xCustomView.setVisibility(View.GONE);

			// The view is removed and xCustomView cleared before the saved callback runs, so state
			// is back to normal when WebView is notified.
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE); // 可以显示出原布局了
		}

	}

	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only mailto:, geo: and tel: links leave the app as ACTION_VIEW intents, so a tel:
			// link opens the dialer. Every other URL is loaded in this same WebView, and returning
			// true stops WebView from also loading it itself.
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
}
