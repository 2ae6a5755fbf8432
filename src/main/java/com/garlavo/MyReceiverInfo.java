/*
 * Lists the ReceiverBean records stored in the database, read once in onCreate through
 * ReceiverBean.findAll into a list the adapter shares. The back button returns to MainActivity,
 * and the rich button opens the push library's rich-media list activity by class name.
 */
package com.garlavo;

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

/**
 * @description 消息
 * 
 */
public class MyReceiverInfo extends Activity {
	
	/**
	 * Same list instance handed to myMsgAdaper, so adding to it and calling notifyDataSetChanged
	 * refreshes the ListView.
	 */
	private List<ReceiverBean> list;
	private ListView list_msg;
	public MyMsgAdaper myMsgAdaper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout);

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
		
		/** 
		 * 百度富媒体进入所需要的方法回掉
		 */
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList();
			}
		});
		
		list_msg = ((ListView)findViewById(R.id.list_msg));
        list = new ArrayList<ReceiverBean>();
        myMsgAdaper = new MyMsgAdaper(MyReceiverInfo.this, list);
		list_msg.setAdapter(myMsgAdaper);
		// While the list is empty, the bpush_media_none_layout view is shown in its place.
		list_msg.setEmptyView(no_mess);
        
		initData();
	}
	/** 
	 * 百度富媒体进入所需要的方法回掉 启动富媒体页面
	 */
	private void openRichMediaList(){
	    Intent sendIntent = new Intent();
	    // Named only by string, so if that class is absent at run time startActivity throws
	    // ActivityNotFoundException.
	    sendIntent.setClassName(getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
	    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(sendIntent);
	}
	
	/**
	 * Runs once per creation, so records stored later appear only when the screen is opened again.
	 */
	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
        myMsgAdaper.notifyDataSetChanged();
		
	}
}
