/*
 * Single-screen WebView shell. onCreate starts the push service, sets up the WebView and a spinner
 * dialog, then loads the site URL from resources if the network is up, or posts a failure toast
 * otherwise. A Handler on the main thread turns message codes 0, 1 and 2 into showing the spinner,
 * hiding it, and showing the network toast. Page loads and menu actions post 0, and page progress
 * reaching 100 posts 1. The chrome client moves fullscreen video into a separate container and
 * back, and the view client routes mail, map and phone links to other apps.
 */
package com.solretra;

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

	private static final int LOADTIME = Toast.LENGTH_LONG;
    private WebView webview;
	private String url;
	/**
	 * Spinner dialog created in init_webview. The handler's codes 0 and 1 show and hide it, so no
	 * such message may reach the handler before init_webview runs.
	 */
	private ProgressDialog pd;
    /**
     * Container that holds the video's fullscreen view; it is visible only while xCustomView is
     * set.
     */
    private FrameLayout video_fullView;
    
    /**
     * Runs on the thread that created the activity, so it may touch the dialog and toasts. Code 0
     * shows the spinner, 1 hides it, 2 reports no network, and any other code is ignored.
     */
    Handler handler = new Handler(){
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
    public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	// Must come before setContentView, which fixes the window's features.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_main);
	    
    	/* 启动百度推送服务，API Key 取自 meta-data "api_key" */
	    
	    PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Util.getMetaValue(MainActivity.this,"api_key"));
	    
	    
	    /* =============以下设置WEB参数=============== */
	    
	    init_webview();
	    // Read before show(), whose background thread loads this field.
	    url=getString(R.string.url);   //网址在string.xml里
	    loading(this); //初始提示
	    /*显示WEB内容*/
        if (Util.checkNetWork(getApplicationContext())){
        	show();
		}else {	
			// The page is never requested on this path, so the spinner stays hidden and only the
			// failure toast follows the loading toast.
			handler.sendEmptyMessage(2);
		}
	    

    }
    
  	@Override
  	protected void onResume() {
  		super.onResume();
  		// Undoes onPause: the page and the process-wide JavaScript timers resume together.
  		webview.onResume();
  		webview.resumeTimers();
          // Landscape is requested only while a video is fullscreen; any other orientation is
          // forced back to portrait on return.
          if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }

  	}
  	
  	/**
  	 * Looks up views, so it must run after setContentView. The start drawable set as background
  	 * stays visible until page progress reaches 100 and onProgressChanged clears it.
  	 */
  	@SuppressLint("NewApi")
    public void init_webview(){
    	/*视频图层*/
    	video_fullView=(FrameLayout) findViewById(R.id.video_fullView); 
        webview = (WebView) findViewById(R.id.webview);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setBackgroundResource(R.drawable.start);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        /*WEB设置*/
        WebSettings ws=webview.getSettings();
        /*自适应屏幕*/
        ws.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        
        ws.setSupportZoom(true);//设置支持缩放
        ws.setAllowFileAccess(true);//设置可以访问文件

        ws.setJavaScriptEnabled(true);//设置支持JavaScript

        // Kept in a field so hideCustomView can call the same client's onHideCustomView.
        xwebchromeclient = new myWebChromeClient();
        webview.setWebChromeClient(xwebchromeclient);
        
        webview.setWebViewClient(new myWebViewClient());
        
        ws.setPluginState(PluginState.ON);//加载插件,比如多媒体插件
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
	
        pd = new ProgressDialog(this);
		/*点进度条圈圈*/
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		/*点进度条显示内容*/
		pd.setMessage(getString(R.string.msg));
    }
    
    
    	/**
    	 * Requires url to be set first. It shows the spinner through the handler and then loads
    	 * the page.
    	 */
    	public void show(){
    	new Thread(new  Runnable() {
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
 
    		// Exit and refresh sit in group 0, messages and home in group 1. The item ids
    		// Menu.FIRST to FIRST+3 are what onOptionsItemSelected branches on.
    		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.exit);
    		menu.add(Menu.NONE, Menu.FIRST+1, 2, R.string.flush);
    		menu.add(1, Menu.FIRST+2, 1, R.string.menu_mess);
    		menu.add(1, Menu.FIRST+3, 2, R.string.home_name);
    		return super.onCreateOptionsMenu(menu);
    	}
    	
/* 
 * Menu按钮响应事件
 */      	
    	
    	@Override
    	public boolean onOptionsItemSelected(MenuItem item) {
    		//退出
    		if (item.getItemId() == Menu.FIRST) {
    			 // Only opens the confirmation dialog; finishing happens on its OK button.
    			 exitAPP();
    		}else if(item.getItemId()==Menu.FIRST+1) {
    			//刷新
    			webview.reload();
    			// Reload restarts progress, and progress reaching 100 posts code 1, which hides
    			// the spinner shown here.
    			handler.sendEmptyMessage(0);
    		}
    	  	else if(item.getItemId()==Menu.FIRST+2) {
    			//手机本地推送消息
    			Intent inforIntent = new Intent(MainActivity.this, MyReceiverInfo.class);
    			inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(inforIntent);
    	  	}
    	  	else if(item.getItemId()==Menu.FIRST+3) {
    	  		// Loads the configured start URL, as onCreate does, instead of stepping back
    	  		// through history.
    	  		webview.loadUrl(getString(R.string.url));
    	  		handler.sendEmptyMessage(0);
    	  	}
    		// Every item counts as handled, including unknown ids.
    		return true;
    	 }
    	  	

    	/*====================视屏播放专用===============================================*/
    	
    	    private myWebChromeClient xwebchromeclient;
    		//表示的是全屏的view
    		private View xCustomView;
    		//上面view的回调
    		private CustomViewCallback xCustomViewCallback;

    		//是否全屏
    		public  boolean  inCustomView(){
    			// Fullscreen state is simply whether a custom view is held: it is set in
    			// onShowCustomView and cleared in onHideCustomView.
    			return (xCustomView!=null);
    		}
    		//退出全屏
    		public  void  hideCustomView(){
    			// onHideCustomView returns early when nothing is fullscreen, so in that case this
    			// only resets the orientation to portrait.
    			xwebchromeclient.onHideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
    		}
    		/**
    		* Webview退出当前界面，回到上一个
    		*/
    		@Override
    		public  boolean  onKeyDown(int  keyCode,  KeyEvent  event){
    			// Back first leaves fullscreen video, then steps back in WebView history. Only
    			// when neither applies does it fall through to the default handling, which closes
    			// the activity.
    			if(keyCode==KeyEvent.KEYCODE_BACK){
    				
    				if(inCustomView()){
    					//退出全屏
    					hideCustomView();
    					return  true;
    				}
    				else  if  (this.webview.canGoBack())  {
    					this.webview.goBack();
    					return  true;
    				}
    			}
    			else  if  (keyCode!=KeyEvent.KEYCODE_MENU  &&  !event.isSystem()){
    				// Any key that is neither Menu nor a system key opens the exit dialog, then
    				// still reaches the default handler below.
    				exitAPP();//退出时提示信息
    			}
    			return  super.onKeyDown(keyCode,  event);
    		}
    		
    		/**
    		 * Handles fullscreen video and load progress for the WebView.
    		 */
    		public class myWebChromeClient extends WebChromeClient{
    			
    			@Override
    			public  void onShowCustomView(View view,  CustomViewCallback  callback){
    					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    					webview.setVisibility(View.INVISIBLE);
    					
    					//如果一个视频已经播放就先停止视频播放
    					if(xCustomView!=null){
    						// A second request while a video is already fullscreen is refused at
    						// once through its own callback, and the held view stays.
    						callback.onCustomViewHidden();
    						return;
    					}

    					//放到frameLayout 这使我们的新建的浮层 覆盖在webview上面
    					video_fullView.addView(view);
    					// These two fields together mark fullscreen; onHideCustomView uses the
    					// callback to tell the WebView the view is gone.
    					xCustomView=view;
    					xCustomViewCallback=callback;
    					//让它显示在最上面
    					video_fullView.setVisibility(View.VISIBLE);

    			}
    			//退出全屏
    			@Override
    			public  void  onHideCustomView(){

    				// Nothing to undo when no view is held; this also keeps the callback below
    				// from being used before it was ever set.
    				if(xCustomView==null){
    					return;
    				}
    				//设置回来竖屏
    				MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    				//让自定义视图不可见
    				xCustomView.setVisibility(View.GONE);
    				//移除自定义frameLyout
    				video_fullView.removeView(xCustomView);
    				//再将view设置为null
    				xCustomView=null;
    				video_fullView.setVisibility(View.GONE);
    				//让他执行的是退出的方法
    				xCustomViewCallback.onCustomViewHidden();
    				// Restored last, undoing the INVISIBLE set when fullscreen began.
    				webview.setVisibility(View.VISIBLE);
    			}


    			@Override
    			public  void  onProgressChanged(WebView  view,  int  newProgress)  {
    				// Scales 0..100 to the window progress range 0..10000; for example, 45 becomes
    				// 4500 and 100 becomes 10000.
    				MainActivity.this.setProgress(newProgress*100);
    				if(newProgress==100){
    					// Removes the start image once the page is fully loaded; 0 means no
    					// background resource.
    					webview.setBackgroundResource(0);
    					/*隐藏进度条圈圈*/
    					handler.sendEmptyMessage(1);
    				}

    				super.onProgressChanged(view,  newProgress);

    			}
    		}

    		/*========================================================================*/
    		/*【协议】处理，如果遇到其它协议，引导其它方式*/
    		
    		public class  myWebViewClient  extends   WebViewClient{
    			@Override
    			public   boolean   shouldOverrideUrlLoading(WebView  view,  String  url){
    				// mailto, geo and tel links go through ACTION_VIEW to whatever app handles
    				// them; all other links load inside this WebView.
    				if  (url.startsWith("mailto:")  ||  url.startsWith("geo:")||  url.startsWith(  "tel:"  ))  {//根据自定义协议，进行其它方式
    					Intent  intent  =  new  Intent(Intent.ACTION_VIEW,  Uri.parse(url));  
    					try {
    						startActivity(  intent);
    					} catch (ActivityNotFoundException e) {
    						// No app on the phone takes this scheme, so the link does nothing.
    					}
    				}else{
    					view.loadUrl(url);
    				}
    				// True in both branches, so the WebView never navigates on its own, and even
    				// ordinary links go through loadUrl above.
    				return   true;
    			}
    			
    				public void onPageFinished(WebView view, String url)
    				{
    						super.onPageFinished(view, url);	  
    				}
			
    		}
    		/*=====================================================================*/
    		
    		public void exitAPP(){
   			     // Only the OK button finishes the activity; Cancel just closes the dialog.
   			     AlertDialog.Builder alert = new AlertDialog.Builder(this);
   			     alert.setTitle(R.string.exitAPP).setMessage(R.string.comfirmexit)
   			     .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
   			         public void onClick(DialogInterface dialog, int which) { 
   			        	MainActivity.this.finish();
   			          }
   			     }).setNegativeButton(R.string.cancel,
   			    new DialogInterface.OnClickListener() {
   			         public void onClick(DialogInterface dialog, int which) { 
   			        	dialog.dismiss();
   			          }
   			     });
   			    alert.create().show();
    		}
    		
    		@Override
    	    protected void onDestroy() {
    	        super.onDestroy();
    	        
    	        // Dismissed before the activity's window goes away, so the dialog is not left
    	        // attached to it.
    	        if (pd != null && pd.isShowing()) {
    		        pd.dismiss();
    			}
    	        video_fullView.removeAllViews();
    	        // Loading a blank page and stopping it halts page activity. Detaching both clients
    	        // then keeps further callbacks from reaching this activity before destroy frees
    	        // the WebView.
    	        webview.loadUrl("about:blank");
    	        webview.stopLoading();
    	        webview.setWebChromeClient(null);
    	        webview.setWebViewClient(null);
    	        webview.destroy();	        
    	        // Cleared after destroy; nothing may use webview after this point.
    	        webview = null;
    	    }
    		
    		@Override
    		protected void onPause() {
    			super.onPause();
    			// pauseTimers stops JavaScript timers for every WebView in the process, not only
    			// this one; onResume restarts them.
    			webview.onPause();
    			webview.pauseTimers();
    		}
    		
    		/**
    		 * Shows the company name followed by the loading text as a long toast; it is called
    		 * once from onCreate, before any page load.
    		 */
    		public void loading(Context context){
				String string=getString(R.string.company)+getString(R.string.loading);
				// LOADTIME (Toast.LENGTH_LONG) is passed as the toast duration argument.
				Toast.makeText(context,string, LOADTIME).show();			
			};
}
