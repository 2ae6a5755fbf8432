/*
 * Lists push message records stored with LitePal, which are read once in onCreate into a list
 * shared with MyMsgAdaper. The ListView shows the no-messages layout whenever the adapter is
 * empty. The back button returns to MainActivity, and the other button opens the push library's
 * rich-media list.
 */
package com.ixmero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cms.adapter.MyMsgAdaper;
import com.cms.bean.ReceiverBean;

import java.util.ArrayList;
import java.util.List;

public class MyReceiverInfo extends Activity{
	private ListView list_msg;
	public MyMsgAdaper myMsgAdaper;
	private List<ReceiverBean> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn  = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess  = findViewById(R.id.bpush_media_none_layout);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		//跳转富媒体列表
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList(); 			
		 }
		});
		
		list_msg=(ListView)findViewById(R.id.list_msg);
		list=new ArrayList<ReceiverBean>();
		// The adapter keeps this list, so initData fills it in place and then calls
		// notifyDataSetChanged.
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		list_msg.setEmptyView(no_mess);
		initData();
		
	}
	
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// The target activity is named by a string, because it lives in the push library rather
		// than this package.
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}
	
	private void initData() {
		// findAll reads every stored row, so this screen shows all saved messages.
		List<ReceiverBean> mlist  = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		
		myMsgAdaper.notifyDataSetChanged();
		
	}
	
}
