/*
 * Lists every ReceiverBean row stored through LitePal on a screen without a title bar. onCreate
 * inflates the layout and hooks up two buttons: back returns to MainActivity, and the other opens
 * a push-service media list. It then builds the adapter over an empty list field. initData fills
 * that list from the database and calls notifyDataSetChanged so the rows appear. With zero rows,
 * the ListView shows the no-messages layout.
 */
package com.tallera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cms.adapter.MyMsgAdaper;
import com.cms.bean.ReceiverBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 * 
 */
public class MyReceiverInfo extends Activity {

	private ListView list_msg;
	private List<ReceiverBean> list;
	public MyMsgAdaper myMsgAdaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn=(ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn=(ImageView) findViewById(R.id.rich_btn);
		View no_mess=findViewById(R.id.bpush_media_none_layout);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				
			}
		});
		
		rich_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList();
				
			}
		});
		
		
		list_msg = (ListView) findViewById(R.id.list_msg);
		// A fresh list on each onCreate, so a recreated activity starts empty before reloading
		// from the database.
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		list_msg.setEmptyView(no_mess);
		// Must follow the adapter setup, since initData calls notifyDataSetChanged on myMsgAdaper.
		initData();//初始化数据
		
	}
	
	
	private void openRichMediaList() {
    	Intent sendIntent = new Intent();
    	// The target is named by a string, so it resolves only at launch; if it is absent,
    	// startActivity throws ActivityNotFoundException.
    	sendIntent.setClassName(getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
    	// The list opens in a task of its own.
    	sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(sendIntent);
	}
	
	
	/**
	 * 初始化数据：从数据库读取全部消息
	 * */
	private void initData() {
		List<ReceiverBean> mlist=ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}
	
}
