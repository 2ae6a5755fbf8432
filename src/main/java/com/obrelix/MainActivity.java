/*
 * Shows the site named by R.string.url in a WebView, registers with Baidu push at startup, and
 * reports progress through a Handler: message 0 shows the spinner, 1 hides it, and 2 toasts a
 * network failure. onCreate builds the WebView and spinner first, then starts the load through
 * show() only when the network check passes. Page progress reaching 100 clears the splash
 * background and hides the spinner. The chrome client swaps the WebView for a landscape fullscreen
 * video container and back. The menu and keys navigate, reload, open the message list or ask
 * before exiting, and onDestroy tears the WebView down.
 */
package com.obrelix;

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
	private myWebChromeClient xwebchromeclient;
	/**
	 * Holds the fullscreen video view while one is shown and null otherwise; inCustomView and the
	 * chrome client both test it.
	 */
	private View xCustomView;
	/**
	 * Kept so the WebView can be told when fullscreen ends.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private FrameLayout video_fullView;

	private String url;
	private ProgressDialog pd;
	/**
	 * A Toast duration flag passed to makeText, not a count of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;
	
	   /**
	    * Created with the activity on the main thread, so spinner and toast work runs there even
	    * when show() sends its message from a worker thread.
	    */
	   Handler handler = new Handler(){
         	public void handleMessage(Message msg) {
         		if(!Thread.currentThread().isInterrupted()){
         			switch(msg.what){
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
         	};
         };
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Push: 以apikey的方式登录，apikey存放于manifest文件中
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                Util.getMetaValue(MainActivity.this, "api_key"));
		// Must run before loading and show(), since it creates the webview and the pd that handler
		// messages 0 and 1 use.
		init_webview();

		url=getString(R.string.url);
		
		loading(this);

		if (Util.checkNetWork(getApplicationContext())) {
			//加载网站加载提示
			show();
		} else {
			// Only the toast appears here; no page load starts, so the spinner is never shown.
			handler.sendEmptyMessage(2);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();

		// Forces portrait, except while a fullscreen video has set landscape.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {

		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);

		//fullcreen:splash首页
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The splash image stays behind the page until onProgressChanged reaches 100 and clears
		// it.
		webview.setBackgroundResource(R.drawable.start);
		//去滚动条
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


		WebSettings settings = webview.getSettings();

		// Wide viewport together with overview mode fits the page width to the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 设置可以支持缩放
		settings.setSupportZoom(true);
		// 设置允许访问文件数据
		settings.setAllowFileAccess(true);
		// 设置支持javascript脚本
		settings.setJavaScriptEnabled(true);

		// 设置视频插件可用
		settings.setPluginState(WebSettings.PluginState.ON);

		//加载缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		xwebchromeclient = new myWebChromeClient();
		// 加载视频
		webview.setWebChromeClient(xwebchromeclient);
		// 加载网站
		webview.setWebViewClient(new myWebViewClient());

		// The spinner exists from here on; handler messages 0 and 1 arriving earlier would find pd
		// unset.
		pd = new ProgressDialog(this);
		//设置进度条风格，风格为圆形
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));

	}

	/**
	 * Starts the first page load; the worker thread loads nothing itself, it only queues the
	 * spinner message and posts loadUrl back to the main thread.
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
		// The item ids 1 to 4 match the branches of onOptionsItemSelected.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1,R.string.menu_mess);
		menu.add(1, 4, 2,R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			exitAPP();
		} else if (item.getItemId() == 2) {

			// Reload, then show the spinner; it is hidden again when progress reaches 100.
			webview.reload();
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
		     Intent inforIntent = new Intent(this, MyReceiverInfo.class);

		     inforIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS   // 不显示在最近任务列表中
		            | Intent.FLAG_ACTIVITY_NEW_TASK);         // 新的activity存放于新的task对列
		     startActivity(inforIntent);
		}else if(item.getItemId() == 4){
			// Goes back to the start page from R.string.url rather than the url field.
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Reports every item as handled, including unknown ids.
		return true;
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Also forces portrait, so the orientation resets even when no video view is held.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back leaves fullscreen video first, then steps back in history, and reaches the default
		// handling only when neither applies. Any other key except MENU and the system keys
		// (volume, media, call, camera and the like) opens the exit confirmation, and every key
		// then also goes to the default handling.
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
			// 其他键
			exitAPP();
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * Builds a new dialog on each call; OK finishes the activity and Cancel only closes the
	 * dialog.
	 */
	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit)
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

	public class myWebViewClient extends WebViewClient {
		// Android WebView中加载,网页链接的电子邮件 链接
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Mail, map and phone links go to other apps; all other links load in the same
			// WebView, and returning true tells WebView the app handled the URL itself.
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

		// 页面加载完事后执行的事件
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// 设置横屏
			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// The WebView is hidden on every call, including when a video is already fullscreen.
			webview.setVisibility(View.INVISIBLE);
			// Only the first view is kept; a second one is refused at once by telling its callback
			// it was hidden.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				video_fullView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				video_fullView.setVisibility(View.VISIBLE);
			}
		}

		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			// Makes a hide call with nothing shown do nothing.
			if (xCustomView == null) {
				return;
			}
			// 设置回竖屏
			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			// The WebView is told only after the view is removed and the field cleared.
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE);
		}

		public void onProgressChanged(WebView view, int progress) {
			// 显示网页加载进度
			MainActivity.this.setProgress(progress * 100);

			// 加载完网页进度条消失
			if (progress == 100) {
				// Resource 0 removes the splash background set in init_webview.
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}

			super.onProgressChanged(view, progress);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Dismissed here so the spinner is not left showing after the activity is gone.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		video_fullView.removeAllViews();

		// Blanks the page and stops loading before detaching the clients and destroying the view;
		// webview is null afterwards, so nothing may use it after onDestroy.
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
		webview.pauseTimers();
	}
	
	public void loading(Context context){
		// Joins the company name and the loading text into one toast.
		String msg=getString(R.string.company)+getString(R.string.loading);

		Toast.makeText(context,msg, LOADTIME).show();  
	}
}
