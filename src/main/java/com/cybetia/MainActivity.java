/*
 * Shows one web page, taken from the url string resource, in a WebView and registers for push
 * messages at start. onCreate sets up the WebView and the spinner dialog. It then either calls
 * show(), which posts the spinner message and loads the page on the UI thread, or posts the
 * network-failure toast. The shared handler shows or hides the spinner and shows toasts, and page
 * progress reaching 100 hides the spinner. The chrome client moves fullscreen video into
 * video_fullView, while the back key, the menu and the lifecycle methods all act on the same
 * WebView.
 */
package com.cybetia;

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
	
	private String url;
	private WebView webview;
	private ProgressDialog pd;
	private FrameLayout video_fullView;// 全屏时视频加载view  
	private View xCustomView;
	private myWebChromeClient xwebchromeclient ;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	 /**
	  * Toast.LENGTH_LONG is a duration flag rather than milliseconds, so it can only be used as a
	  * Toast duration.
	  */
	 private static final int LOADTIME = Toast.LENGTH_LONG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		                  
            // Registers with the push service using the value Util.getMetaValue returns for the
            // api_key meta-data entry.
            PushManager.startWork(getApplicationContext(),
                    PushConstants.LOGIN_TYPE_API_KEY, 
                    Util.getMetaValue(this, "api_key"));
       
		// Must run before show() or any handler message, because both use the webview and pd
		// created there.
		init_webview();
		url = getString(R.string.url);
		loading(this);
		// Without a network only the failure toast is posted and no page is loaded; the page loads
		// later only through the refresh or home menu items.
		if(Util.checkNetWork(getApplicationContext())){
			show();
		}else{
			handler.sendEmptyMessage(2);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		webview.resumeTimers();
		// Keeps landscape if fullscreen video requested it, so resuming during a video does not
		// rotate it back; otherwise it forces portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("NewApi")
	// WebView加载web资源  
	public void init_webview() {
		video_fullView = (FrameLayout) this.findViewById(R.id.video_fullView);
		webview = (WebView)findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT); //背景颜色  
		// The start image acts as a splash behind the page until onProgressChanged clears it at
		// 100 percent.
		webview.setBackgroundResource(R.drawable.start);//背景图片  
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = webview.getSettings();
		//自适应屏幕
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode (true);
		ws.setSupportZoom(true);  
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);                            	       		  
		ws.setPluginState(WebSettings.PluginState.ON);                    
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		//**以下方法解决视频无法全屏播放问题 **//
		xwebchromeclient = new myWebChromeClient();      
		webview.setWebChromeClient(xwebchromeclient);              
		webview.setWebViewClient(new myWebViewClient());
		//等待框
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(this.getString(R.string.msg));
   }

	   /**
	    * Receives the WebView's fullscreen-video and progress callbacks and shares xCustomView,
	    * xCustomViewCallback and video_fullView with the activity, which uses them to handle the
	    * back key.
	    */
	   public class myWebChromeClient extends WebChromeClient {  
		// 播放网络视频时全屏会被调用的方法  
		   @Override
		   public void onShowCustomView(View view, CustomViewCallback callback) {
		    // Rotation and hiding happen before the duplicate check, so a second request while a
		    // video is shown still leaves landscape and a hidden WebView, while the new view is
		    // refused through its own callback.
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.INVISIBLE);
		    // 如果一个视图已经存在，那么立刻终止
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
		    // Returning early when nothing is shown makes repeated calls, such as from
		    // hideCustomView, do nothing after the first.
		    if (xCustomView == null) {
		    	return;
		    }                
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			 xCustomView.setVisibility(View.GONE);
			 video_fullView.removeView(xCustomView);
			 xCustomView = null;
			 video_fullView.setVisibility(View.GONE);
			 // The stored callback tells the WebView that the fullscreen view is gone, so it can
			 // put the video back inline.
			 xCustomViewCallback.onCustomViewHidden();
			 webview.setVisibility(View.VISIBLE);
	      }     
		   //设置进度条
		   @Override
		   public void onProgressChanged(WebView view, int newProgress) {
			    // Activity progress runs from 0 to 10000, so WebView's 0 to 100 is scaled: 45
			    // percent becomes 4500.
			    MainActivity.this.setProgress(newProgress*100);
			    // This fires for every load that reaches 100, including reloads and in-page
			    // navigation, so each one clears the splash and sends message 1 to hide the
			    // spinner.
			    if(newProgress == 100){
			    	webview.setBackgroundResource(0);//背景图片 
			    	handler.sendEmptyMessage(1);
			    }
			   super.onProgressChanged(view, newProgress);
		   }
		 
 
}
	  //跳转
	   public class myWebViewClient extends WebViewClient {        

		   @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   // Mail, map and phone links go to another app through ACTION_VIEW; all other URLs load
		   // in this WebView, and returning true stops the WebView from also loading them itself.
		   if (url.startsWith("mailto:") || url.startsWith("geo:") ||url.startsWith("tel:")) {
		    Intent intent = new    Intent(Intent.ACTION_VIEW, Uri.parse(url));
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

	   
	  public void show(){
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
	    * Created as a field while the activity is built on the main thread, so handleMessage runs
	    * on the UI thread that pd and Toast require; 0 shows the spinner, 1 hides it and 2 shows
	    * the network-failure toast.
	    */
	   Handler handler = new Handler(){
			@Override
		public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						pd.show();// 显示进度对话框
						break;
					case 1:
						pd.hide();// 隐藏进度对话框，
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
			}
		};

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
	 		// The ids FIRST+0 to FIRST+3 are the ones onOptionsItemSelected compares against, so
	 		// changing one here means changing it there too.
	 		menu.add(0, Menu.FIRST + 0, 1, R.string.exit);
	 		menu.add(0, Menu.FIRST + 1, 2, R.string.flush);
	 		menu.add(1, Menu.FIRST + 2, 1, R.string.menu_mess);
	 		menu.add(1, Menu.FIRST + 3, 2, R.string.home_name);
			return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {	
			if (item.getItemId() == Menu.FIRST + 0) {
				exitAPP();
			}
			else if (item.getItemId() == Menu.FIRST + 1) {
				// The spinner shown here is hidden again when onProgressChanged reaches 100 for
				// the reloaded page.
				webview.reload();
				handler.sendEmptyMessage(0);
			}
			else if (item.getItemId() == Menu.FIRST + 2) {
				  Intent inforIntent=new Intent(this,MyReceiverInfo.class);
	              // NEW_TASK together with EXCLUDE_FROM_RECENTS starts the message list so it does
	              // not appear in the recent-apps list.
	              inforIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	              startActivity(inforIntent);
			}
			else if (item.getItemId() == Menu.FIRST + 3) {
				// Reads the resource again instead of the url field, so it always returns to the
				// start page even if the user has navigated away.
				webview.loadUrl(getString(R.string.url));
				handler.sendEmptyMessage(0);
			}
			return true;
		}
		
		public boolean inCustomView() {         	     
			 return (xCustomView != null);         
			}

		/**
		 * The portrait request repeats the one inside onHideCustomView, so portrait is still
		 * requested when no video is shown and that method returns early.
		 */
		public void hideCustomView() {      
			 xwebchromeclient.onHideCustomView();      
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 }

	    @Override
		public  boolean onKeyDown(int keyCode, KeyEvent event) {        
	        // Back first leaves fullscreen video, then steps back through WebView history, and
	        // only then falls through to the default handling, which closes the activity; any
	        // other key that is neither a system key nor menu opens the exit dialog.
	        if (keyCode == KeyEvent.KEYCODE_BACK ) {      
	        	 if (inCustomView()) {                 
	        		 hideCustomView();                 
	        		 return true;             
	        		 }   
	        	else if (webview.canGoBack()) {
	        		   webview.goBack();
	        		   return true;
	            }
	         }
	         else if (keyCode != KeyEvent.KEYCODE_MENU && !event.isSystem()) {
	        	 exitAPP();
	         }

	          return super.onKeyDown(keyCode, event);
	      }

	  public void exitAPP() {
		  AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.exitAPP)
					.setMessage(R.string.comfirmexit)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The activity finishes only when the user confirms; cancel
									// just closes the dialog.
									MainActivity.this.finish();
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
		// The WebView is emptied and stopped, and its clients are removed before destroy, so no
		// callbacks reach the finished activity; the field is then nulled.
		super.onDestroy();
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		video_fullView.removeAllViews();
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
        // pauseTimers pauses timers for every WebView in the process, which is why onResume must
        // call resumeTimers.
        webview.pauseTimers();
    }
    public void loading(Context context) {
        // The company and loading strings are joined directly with no separator.
        String str = getString(R.string.company) + getString(R.string.loading);
        Toast.makeText(context, str, LOADTIME).show();
    }

}
