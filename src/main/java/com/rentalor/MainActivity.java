/*
 * Hosts one WebView that loads the page URL from a string resource, shows a spinner dialog while
 * pages load, and hands mailto, geo and tel links to other apps. onCreate starts the push service,
 * sets up the WebView and dialog in init_webview, then either loads the page through show() or
 * posts a network-failure toast. The handler is the shared channel: message 0 shows the dialog, 1
 * hides it and 2 toasts the network failure. Loads and menu actions post 0, and the chrome client
 * posts 1 when progress reaches 100. myWebChromeClient swaps the WebView for a page's full-screen
 * video view in landscape, and the back key or the page restores it. init_webview must run before
 * anything touches webview or pd.
 */
package com.rentalor;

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
import android.webkit.WebSettings.PluginState;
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
	/**
	 * Non-null only while a full-screen view from the page is shown; inCustomView and both chrome
	 * callbacks test it.
	 */
	private View xCustomView;
	private String url;
	private myWebChromeClient xwebchromeclient;
	/**
	 * Kept so the WebView can be told when full screen ends.
	 */
	private CustomViewCallback xCustomViewCallback;
	private ProgressDialog pd;
	/**
	 * Used as a Toast duration, not a time in milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除TITTLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before the content is set, or the platform throws.
		setContentView(R.layout.activity_main);
		// 	启动百度云
		PushManager.startWork(getApplicationContext(),
			PushConstants.LOGIN_TYPE_API_KEY,
			Util.getMetaValue(this, "api_key"));
		//初始化WEBVIEW
		init_webview();
		// Read after init_webview; show() loads this value.
		url = getString(R.string.url);
		loading(this);
		// When the check fails, nothing is loaded here: the start drawable stays as background and
		// the failure toast is posted.
		if (Util.checkNetWork(getApplicationContext())) {
			show();	
		}else{
			handler.sendEmptyMessage(2);
		}		
	}
	//rewrite the resume fuction
	@Override
		protected void onResume() {
			super.onResume();
			//如果全屏播放时按返回键，会执行该方法
			webview.onResume();
			webview.resumeTimers();				
			// Landscape is left alone so that resuming during full-screen video keeps it; any
			// other orientation becomes portrait.
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				//强制主页试图为竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
	}
	//INIT WEBVIEW	
	@SuppressLint("NewApi")
	public void init_webview(){
		//使用WEBVIEW和FRAMELAYOUT实现全屏播放VIDEO之类文件平
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		// 此处改变未启动前背景 ，可以先作为主页面，设计好看点
		webview.setBackgroundColor(Color.TRANSPARENT);
		// This drawable shows until a page first reaches 100% progress, where onProgressChanged
		// clears it.
		webview.setBackgroundResource(R.drawable.start);
		// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//获取设置对象
		WebSettings ws = webview.getSettings();
		// Together with overview mode, this lays wide pages out zoomed out to the screen width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// 设置支持缩放 
		ws.setSupportZoom(true); 
		ws.setAllowFileAccess(true);
		// 让WebView能够执行javaScript
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		// 设置Web视图
		webview.setWebViewClient(new myWebViewClient());
		// The dialog is built once and reused; handler messages 0 and 1 call it, so it must exist
		// before any are handled.
		pd = new ProgressDialog(this);
		// 设置ProgressDialog 进度条
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(MainActivity.this.getString(R.string.msg));
	}

	/**
	 * The extra thread does no work of its own: it queues the spinner message and then the load,
	 * and both run on the UI thread in that order.
	 */
	public void show() {
		// 	启动线程来显示网页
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
	//加载各个按钮的值
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 are what onOptionsItemSelected matches; group 0 holds exit and refresh,
		// group 1 messages and home.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);
		return super.onCreateOptionsMenu(menu);
	}
	//给各个按钮设置事件
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {

			exitAPP();
		}

		else if (item.getItemId() == 2) {
			// 刷新
			webview.reload();
			// 加载
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			// Opens the stored push-message list.
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);

		} else if (item.getItemId() == 4) {
			// Goes home by reading the resource again, then shows the spinner until progress hits
			// 100.
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Every item is reported as handled, unknown ids too.
		return true;

	}
   //是否处于全屏视图
	public boolean inCustomView() {
		return (xCustomView != null);
	}
	//隐藏自定义的view
	public void hideCustomView() {
		// onHideCustomView already sets portrait and does nothing when no view is shown, so
		// repeated calls do no harm.
		xwebchromeclient.onHideCustomView();
		// 强制竖屏	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	//返回键事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes full screen first, then steps through page history, and only when neither
		// applies reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				// 如果全屏就隐藏全屏
				hideCustomView();
				return true;
			}
			// 活动WEBVIEW是否可以回退
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			} 
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
		
		}else if (!event.isSystem()) {
			// Any key other than back, menu and the system keys (volume, media, call, camera and
			// the like) opens the exit dialog. Every key still reaches the default handling.
			exitAPP();
		}
		return super.onKeyDown(keyCode, event);
	}
	//	退出事件
	public void exitAPP() {
		// Only the OK button finishes the activity; cancel just closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}
	// 销毁对象
	@Override
	protected void onDestroy() {
		// Teardown order: dismiss the dialog, drop full-screen views, blank and stop the page,
		// detach both clients so no callback reaches this activity, then destroy the WebView.
		super.onDestroy();
		//destroy progressdailog
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		//  清空之前用ADD添加的全屏播放VIEW
		video_fullView.removeAllViews();
		//加载空白页面
		webview.loadUrl("about:blank");
		webview.stopLoading();
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		webview.destroy();		
		webview=null;
	}
	//停止WEBVIEW
	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers affects every WebView in the process; onResume calls resumeTimers to undo
		// it.
		webview.onPause();
		webview.pauseTimers();
	}
	//欢迎页面
	public void loading(Context context){
		// The welcome text is the company string followed by the loading string.
		String str = getString(R.string.company)+getString(R.string.loading);
		Toast.makeText(context, str, LOADTIME).show();
	}
	/**
	 * Created while the activity is built on the main thread, so messages posted from show()'s
	 * thread are handled on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					// hide() keeps the dialog, so later message 0 can show it again.
					pd.hide();
					break;
				case 2:
					Toast.makeText(MainActivity.this, 
							MainActivity.this.getString(R.string.netfail),
							Toast.LENGTH_LONG).show();
				default:
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	//WEBVIEW跳转到其他应用
	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			// Prefix tests are case-sensitive, so "TEL:" links load in the WebView.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the phone takes this scheme, so the link does nothing.
				}
			} else {
				// All other links stay in this WebView; returning true tells it the client has
				// handled the load.
				view.loadUrl(url);
			}
			return true;
		}
		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
		}
	}
	//重载WEBCHROMECLIENT方法
	public class myWebChromeClient extends WebChromeClient {
		// 播放网络视频时全屏会被调用的方法，此方法实现了横屏和退出全屏 
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// 强制为横屏 
			MainActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 隐藏WEBVIEW
			webview.setVisibility(View.INVISIBLE);
			// A second full-screen request while one is shown is refused at once through its own
			// callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// 将全屏播放的VIEW添加到所在父视图中
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}
		// 视频播放退出全屏会被调用的 
		public void onHideCustomView() {
			// Without a shown view this returns early, so hideCustomView can run at any time.
			if (xCustomView == null) {
				return;
			}
			// 隐藏全屏播放VIDEO所在的FRAMELAYOUT
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			// Cleared before the callback, so inCustomView is already false when the WebView hears
			// full screen ended.
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webview.setVisibility(View.VISIBLE);
		}		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity progress runs 0 to 10000, so the page's 0 to 100 is scaled: 45 becomes
			// 4500.
			MainActivity.this.setProgress(newProgress * 100);  
			if(newProgress == 100){
				//去除默认背景
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
