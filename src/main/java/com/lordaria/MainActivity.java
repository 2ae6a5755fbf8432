/*
 * Hosts a full-screen WebView that loads the site URL from resources and keeps a spinner dialog in
 * step with page loading. onCreate signs in to Baidu push with the api_key meta value, sets up the
 * WebView and its two clients, then loads the page or shows a network-failure toast. All spinner
 * and toast changes go through the handler as message codes. The chrome client and the back key
 * share xCustomView for fullscreen video. The options menu and the non-system keys reach exit,
 * reload, home and the push message list.
 */
package com.lordaria;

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
 * <p>
 * Title:MainActivity.java
 * </p>
 * <p>
 * Description:程序主类
 * </p>
 */
public class MainActivity extends Activity {
	/**
	 * Built in init_webview and set to null in onDestroy, so any use after destroy fails.
	 */
	private WebView webview;
	private ProgressDialog pd;
	/**
	 * Non-null exactly while a fullscreen video view sits in video_fullView; inCustomView and
	 * onKeyDown read it to decide what back does.
	 */
	private View xCustomView;
	private FrameLayout video_fullView;// 加入全屏视频的frameLayout
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * A Toast duration flag, not a count of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	// 重载Chrome类，以便进行进度条的控制
	private myWebChromeClient xwebchromeclient;
	private String url;
	/**
	 * Runs on the main thread. Code 0 shows the spinner, 1 hides it and 2 shows the
	 * network-failure toast; other codes do nothing.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(!Thread.currentThread().isInterrupted()){
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 2:
					Toast.makeText(MainActivity.this, getString(R.string.netfail), Toast.LENGTH_LONG).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// 以 api_key 方式登录推送服务
		PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                Util.getMetaValue(this,"api_key"));
		
		init_webview();
		// url must be set before show(), whose posted runnable loads it.
		url = getString(R.string.url);
		//loading页面
		loading(this);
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
		// 让app可以在 横屏 和 竖屏 2个方向摇摆
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi") 
	public void init_webview() {
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setBackgroundResource(R.drawable.start);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();
		
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		// Turning on file access and JavaScript lets pages loaded here run scripts and read local
		// files.
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new myWebViewClient());
		// 进度条
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
		
	}

	public void show() {
		// The background thread does no work itself; it only posts the spinner message and then
		// the load to the main thread, in that order.
		new Thread(new Runnable(){
			public void run(){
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

	/*监听生命钩子，创建menu数据*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0 holds exit and refresh, group 1 the message list and home; onOptionsItemSelected
		// switches on the item ids 1 to 4.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	/*点击某个menu item时触发 此处代码 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {
			// The spinner shown next is hidden once onProgressChanged reaches 100 for the reloaded
			// page.
			webview.reload();
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			Intent inforIntent = new Intent(this,MyReceiverInfo.class);
			// NEW_TASK with EXCLUDE_FROM_RECENTS keeps the message screen out of the recent-apps
			// list.
			inforIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		}else if (item.getItemId() == 4){
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		return true;
	}

	// ----WebChromeClient----主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
	/**
	 * <p>
	 * Title:myWebChromeClient.java
	 * </p>
	 * <p>
	 * Description:继承WebChromeClient处理进度条以及全屏处理逻辑
	 * </p>
	 */
	public class myWebChromeClient extends WebChromeClient {
		//播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view,WebChromeClient.CustomViewCallback callback)
		{
			// The WebView is hidden before the check below, so it also stays hidden when a second
			// view is refused.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				// A second fullscreen request while one is showing is refused at once through its
				// own callback.
				callback.onCustomViewHidden();
			} else {
				video_fullView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				video_fullView.setVisibility(View.VISIBLE);
			}
		}
		
	
		//视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView(){
			// Guards against a hide with no fullscreen view, as from hideCustomView when nothing
			// is shown.
			if (xCustomView == null)// 不是全屏播放状态
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			// Cleared before the callback so that inCustomView already reads false if the page
			// reacts to the hide.
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE);
		}
	
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView reports 0 to 100, while the window progress bar counts 0 to 10000; for
			// example 45 becomes 4500.
			MainActivity.this.setProgress(newProgress * 100);
			if (newProgress == 100) {
				// Drops the start-up image once the first page is fully loaded, so it no longer
				// shows through the transparent background.
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	// ---将页面的点击事件交由webview处理--
	/**
	 * <p>
	 * Title:myWebViewClient.java
	 * </p>
	 * <p>
	 * Description:将页面的点击事件交由webview处理
	 * </p>
	 */
	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only these three schemes leave the app; every other URL, http included, stays in
			// this WebView.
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
			// Always true, because either the system handled the link or loadUrl above already
			// started it.
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			
		       super.onPageFinished(view, url);
		}
	}
	/**
	 * 对按键操作进行监听,影响全局的按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video, then walks the WebView history; with neither, it
		// falls through to super, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else if (!event.isSystem()) {
			// Any key other than back, menu and the system keys (volume, media, call, camera and
			// the like) opens the exit confirmation.
			exitAPP();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 视频是否在全屏播放状态
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}
	/**
	 *关闭全屏播放视频
	 */
	public void hideCustomView() {
		// Goes through the chrome client so the view removal and the page callback happen in one
		// place.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// OK finishes this activity; Cancel only closes the dialog.
		alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		// 显示提示消息
		alert.create().show();
	}
	/**
	 * webview销毁监听操作
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Drops any fullscreen video view still attached before the WebView is destroyed.
		video_fullView.removeAllViews();
		webview.loadUrl("about:blank");
        webview.stopLoading();
        // The clients are detached before destroy so no more progress or navigation callbacks
        // reach this activity or its handler.
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.destroy();
        webview = null;
	}
	@Override
	protected void onPause(){
		super.onPause();
		webview.onPause();
		// pauseTimers stops JavaScript timers for every WebView in the process, and onResume
		// restarts them.
		webview.pauseTimers();
	}
	//loading页面控制
	public void loading(Context context){
		// Shown once per onCreate as a long toast, before network state is checked.
		String text=getString(R.string.company)+getString(R.string.loading);
		Toast.makeText(context, text, LOADTIME).show();
	}
}
