/*
 * Hosts the app's WebView screen. onCreate starts push with the api_key meta value, sets up the
 * WebView and a spinner dialog, and loads the configured url only if the network check passes. A
 * main-thread Handler shows and hides the spinner and raises the network-failure toast: loads send
 * it 0, and the chrome client sends 1 when progress reaches 100. The chrome client also swaps the
 * WebView for a landscape full-screen video view, which the back key and onResume respect.
 */
package com.albevel;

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
 * 主界面Activity，使用WebView加载页面。
 * 支持视频全屏播放、访问本地文件，并启动百度推送。
 */
public class MainActivity extends Activity {

	private WebView webview;
	private String url;
	private ProgressDialog pd;
	private myWebChromeClient xwebchromeclient;
	private FrameLayout video_fullView;
	private View xCustomView;
	
    /**
     * Built on the main thread, so its messages run there even when sent from the loader thread in
     * show(); pd must exist before message 0 or 1 arrives.
     */
    Handler handler = new Handler() {
 
		// 0：显示进度框，1：隐藏进度框，2：提示网络连接失败
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {//判断当前线程是否中断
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
	
	/**
	 * Set together with xCustomView when a video goes full screen; it is told when that view is
	 * removed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/** 创建对象 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_main);

		// 推送判断百度推送启动工作
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
    		Util.getMetaValue(MainActivity.this,"api_key"));
		
		// 初始化webview方法
		init_webview();

		// 接收URL地址
		url = getString(R.string.url);
		
		// 页面提示方法
		loading(this);

		// 判断连接状态
		if (Util.checkNetWork(getApplicationContext())) {
			
			show();// 显示内容
			
		}else {
			handler.sendEmptyMessage(2);
		}
	}

	// 继续方法
	@Override
	protected void onResume() {
		
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Portrait is forced unless the activity has asked for landscape, which only happens while
		// a video is full screen, so resuming mid-video keeps landscape.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/** 初始化Webview */
	@SuppressLint("NewApi")
	public void init_webview() {
		
		// 实例化全屏播放FrameLayout
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		// 实例化WebView
		webview = (WebView) findViewById(R.id.webview);
		// 设置WebView的背景色
		webview.setBackgroundColor(Color.TRANSPARENT);
		// 设置WebView的背景
		webview.setBackgroundResource(R.drawable.start);
		//滚动条风格
	    webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 获取WebView设置
		WebSettings ws = webview.getSettings();
		//自适应屏幕
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		// 设置WebView可否访问文件(可访问读取本地文件）
		 ws.setAllowFileAccess(true);
		// WebView可运行JS代码
		  ws.setJavaScriptEnabled(true);
		// 插件
		  ws.setPluginState(WebSettings.PluginState.ON);
		 //缓存
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 传对象参数
		xwebchromeclient = new myWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		// 设置加载
		webview.setWebViewClient(new myWebViewClient());

		// Created last but before any load, because each load is preceded by message 0, which
		// calls pd.show().
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.msg));

	}

	/** 显示方法 */
	public void show() {
	   new Thread(new Runnable() { //开启线程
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

	/** 实例菜单对象 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 are the values onOptionsItemSelected matches on.
		menu.add(0, 1, 1, R.string.exit);
		menu.add(0, 2, 2, R.string.flush);
		menu.add(1, 3, 1, R.string.menu_mess);
		menu.add(1, 4, 2, R.string.home_name);

		return super.onCreateOptionsMenu(menu);
	}

	/** 菜单和控制加载 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 1) {
			// 弹出退出确认框
			exitAPP();
		} else if (item.getItemId() == 2) {
			// 重载
			webview.reload();
			// Reload and home show the spinner again; it is hidden when onProgressChanged later
			// reports 100.
			handler.sendEmptyMessage(0);
		} else if (item.getItemId() == 3) {
			//信息
			Intent inforIntent = new Intent(this, MyReceiverInfo.class);
			// The message screen opens in a new task and is kept out of the recent-apps list.
			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(inforIntent);
		} else if (item.getItemId() == 4) {

			// 返回主页
			webview.loadUrl(getString(R.string.url));
			handler.sendEmptyMessage(0);
		}
		// Every item, even an unknown id, is reported as handled.
		return true;
	}

	/** 检查视图 */
	public boolean inCustomView() {
		// xCustomView is non-null only between onShowCustomView adding a view and onHideCustomView
		// removing it.
		return (xCustomView != null);
	}

	/** 隐藏视图*/
	public void hideCustomView() {
		// Calls the chrome client directly, as if the page had left full screen, then forces
		// portrait.
		xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 后退监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 如果全屏播放视频，如何使用返回键可退出全屏
			if (inCustomView()) 
			{
				// Back leaves full-screen video first, then walks the WebView history; only when
				// neither applies does it reach the default handling below.
				hideCustomView();
				return ret;

			}
			
			// 网页后退
			if (webview.canGoBack()) {
				webview.goBack();
				return ret;
				
			}
			
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {  
			// 菜单键交给系统处理
        } else if (!event.isSystem()) {
        	// Any key other than back, menu and the system keys (volume, media, call, camera and
        	// the like) opens the exit dialog. Every key is still passed to the default handler.
        	exitAPP();
        }

        // Reached by back with nothing to undo, by the menu key and by every other key, so ret
        // ends as whatever the default handler returns.
        ret = super.onKeyDown(keyCode, event);
		return ret;

	}

	/**
	 * 弹出退出确认对话框，确定后结束当前页面
	 */
	public void exitAPP() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.exitAPP)
				.setMessage(R.string.comfirmexit)
				
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Closes only this activity; the dismiss on cancel leaves
								// everything as it was.
								finish();
							}
						}).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();//销毁实例
							}
						});
		alert.create().show();

	}

	/** 注销所有事件,消息，资源 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		//清空所有视图  
        video_fullView.removeAllViews();  
        // Blanking the page, stopping it and clearing both clients keeps late callbacks from
        // reaching this destroyed activity before destroy() frees the view.
        webview.loadUrl("about:blank");
        webview.stopLoading();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.destroy();
        // Nothing may touch webview after this, since every later use would dereference null.
        webview = null;

	}


	/*** 暂停 */
	@Override
	protected void onPause() {

		super.onPause();

		webview.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process; onResume resumes
		// them.
		webview.pauseTimers();
	}
	
	/**
	 * 提示
	 * @param context
	 */
	public void loading(Context context) 
	{
		String message = getString(R.string.company) + getString(R.string.loading);
		Toast.makeText(context, message, LOADTIME).show();
	}
	/**
	 * A Toast duration flag, not a number of milliseconds.
	 */
	private static final int LOADTIME = Toast.LENGTH_LONG; //提示加载时长

	/**
	 * 视频处理
	 */
	public class myWebChromeClient extends WebChromeClient 
	{
		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) 
		{
			// 设置横屏
		     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 隐藏主界面内容
			webview.setVisibility(View.INVISIBLE);
			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				// A second full-screen request while one is shown is refused at once, and the
				// first view stays in place.
				callback.onCustomViewHidden();
				return;
			}
			// 添加全屏播放视图
			video_fullView.addView(view);
			// 将视图赋给一个变量
			xCustomView = view;
			xCustomViewCallback = callback;
			// 全屏播放开始
			video_fullView.setVisibility(View.VISIBLE);

		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() 
		{
			// Returning early when no view is shown means the back key and the page can both call
			// this without harm.
			if (xCustomView == null)// 不是全屏播放状态
				return;
			
			// 竖屏
		     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// 隐藏全屏的View
			xCustomView.setVisibility(View.GONE);
			// 从视频全屏的View中移除全屏的View
			video_fullView.removeView(xCustomView);
			// Cleared before the callback so that inCustomView() already reports false when the
			// WebView reacts.
			xCustomView = null;
			// 隐藏全屏播放视图
			video_fullView.setVisibility(View.GONE);
			// 告诉外层WebView全屏已消失

			xCustomViewCallback.onCustomViewHidden();
			// 显示内层的WebView
			webview.setVisibility(View.VISIBLE);
		}

		
		// 实际处理网页进度情况
		@Override
		public void onProgressChanged(WebView view, int progress) 
		{
			// Window progress runs 0 to 10000 while WebView reports 0 to 100, so 57 becomes 5700.
			MainActivity.this.setProgress(progress * 100);
			// 如果进度为100%说明下载任务完成需要的操作
			if (progress == 100) {
				// Removes the start drawable set in init_webview once the first page has fully
				// loaded; each later load that reaches 100 also hides the spinner.
				webview.setBackgroundResource(0);// 清楚背景设置为0
				handler.sendEmptyMessage(1);
			}

			super.onProgressChanged(view, progress);
		}

	}

	/**
	 * 网络处理方法
	 */
	public class myWebViewClient extends WebViewClient {

		/** 网页跳转和链接 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// mailto, geo and tel links go to an outside app; every other url loads in this same
			// WebView.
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

			// Always true, because each url has already been handled by one of the two branches.
			return true;
		}

		/** 页面完成回调消息 */

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}

	

}
