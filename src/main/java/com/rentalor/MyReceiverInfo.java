/*
 * Lists push messages saved locally as ReceiverBean rows. onCreate wires a back button to
 * MainActivity and a button that opens the push library's rich-media list. It then binds an
 * adapter to an empty list, sets the empty-state view and fills the list from storage in initData.
 * Rows are loaded once, in onCreate.
 */
package com.rentalor;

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
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		// 返回MainActivity
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes
				// activities above it instead of creating another instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				MyReceiverInfo.this.startActivity(intent);
			}
		});
		// 打开富媒体列表
		rich_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openRichMediaList();
			}
		});
		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// The no-message layout shows whenever the adapter has no rows.
		list_msg.setEmptyView(no_mess);
		initData();
	}

	// 打开富媒体列表
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// Opened by class name, since the activity lives in the push library's package.
		sendIntent
				.setClassName(getBaseContext(),
						"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		// The adapter holds this same list object, so rows are added to it and the adapter is then
		// told to redraw.
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}

}
