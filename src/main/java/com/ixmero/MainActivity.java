/*
 * Shows the page named by the url string resource in one WebView, with a spinner dialog, an
 * options menu and full-screen video. onCreate hides the title bar, starts push registration, sets
 * up the WebView through init_webview, then loads the page only if Util reports a network, and
 * otherwise shows a toast. The handler carries the spinner and toast to the UI thread: show and
 * two menu items send 0, and the chrome client sends 1 at full progress. During video,
 * video_fullView replaces the WebView and xCustomView holds the video, which the back key checks
 * first.
 */
package com.ixmero;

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
	private String url ;
	private WebView webview;
	/**
	 * Kept as a field so hideCustomView can call onHideCustomView on the same client the WebView
	 * uses.
	 */
	private myWebChromeClient xwebchromeclient;
	/**
	 * Non-null only while a full-screen video view is shown; inCustomView and both chrome
	 * callbacks test it.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Toast.LENGTH_LONG, so the loading toast uses the long duration.
	 */
	private static final int LOADTIME=Toast.LENGTH_LONG;
	private FrameLayout video_fullView;// 视频全屏参数
	private ProgressDialog pd;// 获取远程数据进度条
	/**
	 * A Handler built with no looper binds to the thread that creates it; activity fields are set
	 * up on the main thread, so every message here runs on the UI thread.
	 */
	Handler handler  =new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
          if(!Thread.currentThread().isInterrupted()){
			// 0 shows the spinner, 1 hides it, and 2 shows the network-failure toast; any other
			// code is ignored.
			switch (msg.what) {
			case 0:
				pd.show();
				break;
			case 1:
				pd.hide();
				break;
			case 2:
				Toast.makeText(MainActivity.this,
						getString(R.string.netfail),
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
          }

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉应用程序标题栏,一定要写setContentView()之前,否则会出现标题栏,结果明明去掉了,屏幕
		// 上方还是显示黑色
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,Util.getMetaValue(this, "api_key"));  //AndroidManifest读取相应的api_key值
		// Must run before show and onResume, which use webview and pd without checking for null.
		init_webview();
		// Set before show, because the posted runnable reads this field when it runs.
		url=getString(R.string.url);
		loading(this);
		if (Util.checkNetWork(getApplicationContext())) {
			show();
		} else {
			// With no network nothing is loaded, and the start drawable stays as the background;
			// the refresh or home menu item can try again later.
			handler.sendEmptyMessage(2);
		}

	}
	protected void onResume() { 
	       super.onResume(); 
	     webview.onResume();
	     webview.resumeTimers();
	     // The only landscape request comes from onShowCustomView, so this keeps a running
	     // full-screen video in landscape and puts every other return in portrait.
	     if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	     { 
	      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	     } 
	   }  
	// 初始化WebView及进度条
	@SuppressLint("NewApi")
	public void init_webview() {

	// 视频全屏参数
    video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
	webview = (WebView) findViewById(R.id.webview);
	// The start drawable stays behind the page until onProgressChanged clears it at 100.
	webview.setBackgroundColor(Color.TRANSPARENT); //设置背景色
	webview.setBackgroundResource(R.drawable.start); //背景
	webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条样式　
	WebSettings ws = webview.getSettings();
	// Together with overview mode, the page is laid out at its own viewport width and then zoomed
	// out to fit the screen.
	ws.setUseWideViewPort(true);
	ws.setLoadWithOverviewMode(true);
	ws.setSupportZoom(true);
	ws.setAllowFileAccess(true);
	ws.setJavaScriptEnabled(true);
	ws.setPluginState(WebSettings.PluginState.ON);
	ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式


	xwebchromeclient = new myWebChromeClient();
	webview.setWebChromeClient(xwebchromeclient);
	webview.setWebViewClient(new myWebViewClient());//覆盖shouldOverrideUrlLoading 方法

	// The dialog is only created here; it is shown and hidden solely through handler messages 0
	// and 1.
	pd = new ProgressDialog(MainActivity.this);
	pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	pd.setMessage(getString(R.string.msg));
			}

	// 在新线程中加载网页并显示进度条
	public void show() {
		// The thread does no loading itself; it only queues the spinner message and posts the load
		// back to the UI thread.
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
		// Group 0 holds exit (id 1) and refresh (id 2), and group 1 holds messages (id 3) and home
		// (id 4); onOptionsItemSelected matches on these ids.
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
			webview.reload();
			// The spinner shown here is hidden again when the reload reaches progress 100.
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			Intent inforIntent = new Intent(this,MyReceiverInfo.class);
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		}else if (item.getItemId() == 4) {
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Returns true for any item, so the selection never goes to default handling.
		return true;
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		// Forces portrait even when no custom view was shown and onHideCustomView returned early.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true means the key is consumed here; false sends it on to super.onKeyDown.
		boolean ret = true;
		switch (keyCode) {
		// 关闭网页
		case KeyEvent.KEYCODE_BACK:
			// Back first leaves full-screen video, then steps back in page history, and only at
			// the first page goes to default handling, which closes the activity.
			if (inCustomView()) {
				hideCustomView();
			} else {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					ret = false;
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// Passed on so the default handling can open the options menu.
			ret = false;
			break;
		default:
			// Every other key but the system keys (volume, media, call, camera and the like) opens
			// the exit dialog, and each is also passed to the default handling.
			if (!event.isSystem()) {
				exitAPP();
			}
			ret = false;
			break;
		}
		return ret ? ret : super.onKeyDown(keyCode, event);
	}

	// 自定义退出程序
	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishing the activity leads to onDestroy, which releases the WebView.
						MainActivity.this.finish();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}
	
	public class myWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Landscape and the hidden WebView are applied before the duplicate check, so they
			// also take effect when a second view is refused.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 通过修改view的可见行来达到全屏，或者隐藏的效果
			webview.setVisibility(View.INVISIBLE);
            // 如果一个视图已经存在，那么立刻隐藏新请求的视图
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            video_fullView.addView(view);
            // The view and its callback are kept so onHideCustomView can remove the view and
            // notify the WebView.
            xCustomView = view;
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);
        }

		@Override
		public void onHideCustomView() {
			  // With no custom view showing, the method does nothing, so a repeated call has no
			  // effect.
			  if (xCustomView == null)
                  return;

			  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			  xCustomView.setVisibility(View.GONE);
              video_fullView.removeView(xCustomView);// 移除当前播放的view
              xCustomView = null;
              video_fullView.setVisibility(View.GONE);
              // Tells the WebView that full-screen playback has ended; xCustomView is already null
              // by this point.
              xCustomViewCallback.onCustomViewHidden();
              webview.setVisibility(View.VISIBLE);
		}
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// WebView progress runs 0 to 100 and Activity.setProgress expects 0 to 10000, so 45
			// becomes 4500.
			MainActivity.this.setProgress(progress * 100); 
			// This can fire more than once per page; each time it clears the background again and
			// sends another hide.
			if (progress==100) {
				webview.setBackgroundResource(0);
				handler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, progress);
		}

	}
	public class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// These three schemes are handed to another app through ACTION_VIEW, and every other
			// URL loads in this same WebView; returning true stops the WebView from handling the
			// URL itself.
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
		       Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
		       try {
		       	MainActivity.this.startActivity(intent);
		       } catch (ActivityNotFoundException e) {
		       	// No app on the phone takes this scheme, so the link does nothing.
		       }
		       } else { 
		    		// 加载新网页
		            view.loadUrl(url);
		       } 
				return true;
		    	

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
		if(pd != null && pd.isShowing()){
			pd.dismiss();			
			}
	    // 在关闭Activity时停止正在播放的视频并释放WebView
		video_fullView.removeAllViews();
		// Loading a blank page stops any playing media; the clients are then detached so no more
		// callbacks reach this finished activity before destroy.
		webview.loadUrl("about:blank");
		webview.stopLoading();
		webview.setWebChromeClient(null); 
		webview.setWebViewClient(null); 
		webview.destroy();
		webview=null;
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		 webview.onPause();
		 // pauseTimers stops JavaScript timers for every WebView in the process; onResume starts
		 // them again.
		 webview.pauseTimers();
	}
	public void loading(Context context){
		// The company and loading strings are joined with nothing between them.
		String string=getString(R.string.company)+getString(R.string.loading);
		Toast.makeText(context, string,
				LOADTIME).show();
	}

}
