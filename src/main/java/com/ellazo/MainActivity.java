/*
 * Wraps one WebView around the page named by the url string resource, after starting the Baidu
 * push service with the api_key metadata value. onCreate configures the WebView through
 * init_webview, shows a loading toast, then either loads the page through show() or, with no
 * network, posts the failure toast. A Handler created on the main thread turns codes 0, 1 and 2
 * into showing the spinner, hiding it, and the network toast; the chrome client sends 1 when
 * progress reaches 100. Fullscreen video moves into video_fullView in landscape, tracked by
 * xCustomView, and the Back key and hideCustomView undo it.
 */
package com.ellazo;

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

	/**
	 * Holds the fullscreen video view; it is made visible only while a custom view has been added
	 * to it.
	 */
	private FrameLayout video_fullView;
	private WebView webview;
	/**
	 * Non-null exactly while fullscreen video is shown; inCustomView and both chrome client
	 * callbacks test it.
	 */
	private View xCustomView;
	private myWebChromeClient xwebchromeclient;
	/**
	 * Kept so onHideCustomView can tell the WebView its fullscreen view has been removed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private ProgressDialog pd;
	private String url;
	/**
	 * Passed to Toast.makeText as the duration flag, so it selects the long toast length rather
	 * than a count of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 以 API Key 方式启动推送服务
		PushManager.startWork(this.getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(this, "api_key"));
		// 初始化WEBVIEW
		init_webview();
		// The field must be set before show() runs, because its runnable reads url when it
		// executes on the UI thread.
		url = getString(R.string.url);
		loading(this);
		// With no network nothing is loaded here; the page appears only once the menu's refresh or
		// home item is used.
		if (Util.checkNetWork(getApplicationContext()))
			show();
		else
			handler.sendEmptyMessage(2);
	}


	/*Handler*/
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				// Code 0 comes from show() and from the menu's refresh and home items, code 1 from
				// progress reaching 100, and code 2 from a failed network check; any other code
				// does nothing.
				switch (msg.what) {
				case 0:
					MainActivity.this.pd.show();
					break;
				case 1:
					// hide rather than dismiss keeps the same dialog for the next code 0;
					// onDestroy dismisses it if it is still showing.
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
	protected void onResume() {
		super.onResume();
		webview.onResume();
		// WebView timers are shared by every WebView in the process; this undoes pauseTimers from
		// onPause.
		webview.resumeTimers();
		// Leaves landscape alone so a fullscreen video survives a pause and resume; any other
		// orientation is forced to portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	public void init_webview() {
		video_fullView = (FrameLayout) this.findViewById(R.id.video_fullView);
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The start drawable acts as a splash behind the transparent page until onProgressChanged
		// clears it at 100 percent.
		webview.setBackgroundResource(R.drawable.start);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();
		// Together with overview mode, the page is laid out at its viewport width and zoomed out
		// to fit the screen.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Kept in a field so hideCustomView can call onHideCustomView on the same client the
		// WebView uses.
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new myWebViewClient());
		// pd has to exist before the handler receives code 0 or 1, which only happens after
		// init_webview has run.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));
	}

	/**
	 * 扩展WebChromeClient类实现HTML5视频播放
	 */
	public class myWebChromeClient extends WebChromeClient {
		/**
		 * 播放网络视频时全屏会被调用的方法
		 */
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// 设置横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The view and callback are stored so onHideCustomView can remove this exact view and
			// notify the WebView.
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		/**
		 * 视频播放退出全屏会被调用的
		 */
		public void onHideCustomView() {
			// With nothing in fullscreen there is nothing to undo, so a repeated hide does
			// nothing.
			if (xCustomView == null) {

				return;
			} else {
				// 设置竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// The view is removed and xCustomView cleared before the callback fires, so
				// inCustomView already reads false when the WebView reacts.
				xCustomView.setVisibility(View.GONE);
				video_fullView.removeView(xCustomView);
				xCustomView = null;
				video_fullView.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				webview.setVisibility(View.VISIBLE);
				 
			}
		}

		/*
		 * 进度发生变化时调用的事件
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Window progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100; for
			// example, 45 percent becomes 4500.
			MainActivity.this.setProgress(newProgress * 100);
			if (newProgress == 100) {
				// Every load that reaches 100 percent, including a reload or a later link, clears
				// the splash and hides the spinner again.
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	public class myWebViewClient extends WebViewClient {
		/*
		 * 加载地址：mailto、geo、tel 交给系统处理，其余在 WebView 中打开
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
			// Returning true means the WebView does no navigation of its own; the else branch
			// loads the URL explicitly.
			return true;
		}

		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Does only the default work; the spinner is hidden by progress reaching 100, not
			// here.
			super.onPageFinished(view, url);
		}
	}

	/*新线程开启加载地址*/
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

/*人性化菜单操作*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids 1 to 4 are what onOptionsItemSelected switches on; the order values sort items
		// within each of the two groups.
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
			// Reload shows the spinner again, and the next 100 percent progress hides it.
			webview.reload();
			handler.sendEmptyMessage(0);
		}else if(item.getItemId() == 3){
			Intent inforIntent = new Intent(MainActivity.this,
					MyReceiverInfo.class);
			// NEW_TASK with EXCLUDE_FROM_RECENTS opens the message list without leaving a separate
			// entry in the recent-apps list.
			inforIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
			
		}else if(item.getItemId() == 4){
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Every item, even one with an unknown id, is reported as handled.
		return true;
	}

	public boolean inCustomView(){
		return (xCustomView != null);
		
	}
	
	public void hideCustomView(){
		xwebchromeclient.onHideCustomView();
		// Portrait is set here as well, matching what onHideCustomView sets.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	// 按下键盘按键的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video, then walks WebView history, and only then falls
		// through to the default. Keys other than Back, Menu and the system keys (volume, media,
		// call, camera and the like) open the exit dialog.
		boolean rb = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return rb;
			}
			if (webview.canGoBack()) {
				webview.goBack();
				return rb;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else if (!event.isSystem()) {
			// The exit dialog opens, and the key still goes on to the default handling below.
			exitAPP();
		}
		// Reached for Back with no video and no history, for Menu, which leaves the default to
		// open the options menu, and for other keys after the dialog.
		rb = super.onKeyDown(keyCode, event);
		return rb;
	}

	public void exitAPP() {
		// OK finishes the activity; Cancel only dismisses the dialog and leaves the page as it is.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed would leak its window, so it is
		// dismissed first.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}

		video_fullView.removeAllViews();

		// The page is blanked and loading stopped, both clients detached, then the WebView
		// destroyed; webview is null from then on.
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
		// Pauses the process-wide WebView timers; onResume restarts them.
		webview.pauseTimers();
	}


	public void loading(Context context) {
		// The company and loading strings are joined directly, with no separator added between
		// them.
		String res = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, res, MainActivity.LOADTIME).show();
	}

}
