/*
 * Lists push messages stored in the local database. onCreate binds an adapter to an empty list,
 * then initData fills that list from storage, and the empty view shows when no records exist. The
 * back button returns to MainActivity, and the other button opens the push library's rich-media
 * list screen by class name.
 */
package com.solretra;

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

/** 百度云推送，本地信息显示，可进入富媒体界面 */

public class MyReceiverInfo extends Activity {

	private ListView list_msg;
	private List<ReceiverBean> list;
	public MyMsgAdaper myMsgAdaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout); // 无信息时显示
		
		/* 顶部返回按钮事件 */
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity instance rather than
				// recreating it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				MyReceiverInfo.this.startActivity(intent);
			}

		});
		
		/* 顶部富媒体按钮事件 */
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList();  //打开百度富媒体列表
			}

		});

		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		// The adapter holds this same list object, so initData adds into it and then notifies the
		// adapter.
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// Shown in place of the list while the adapter has no items.
		list_msg.setEmptyView(no_mess);

		initData();
	}

	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// Addressed by a class-name string, so that activity must be declared in the manifest, or
		// startActivity throws ActivityNotFoundException.
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
		
		// Reads every stored ReceiverBean row through LitePal. It runs once per onCreate, so
		// messages that arrive later appear only after the screen is reopened.
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);	
		myMsgAdaper.notifyDataSetChanged();
	}

}
