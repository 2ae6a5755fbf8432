/*
 * Shows, in a title-less screen, every ReceiverBean row that ReceiverBean.findAll returns, listed
 * through MyMsgAdaper. onCreate builds the view and wires the two buttons, and it must create list
 * and the adapter before initData appends the loaded rows to list and notifies the adapter. The
 * back button starts MainActivity with flags that bring an existing instance forward and clear the
 * activities above it. The other button opens the rich-media list activity.
 */
package com.dorberia;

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
 * 此类负责展示已保存的推送消息列表
 */
public class MyReceiverInfo extends Activity {

	public MyMsgAdaper myMsgAdaper;
	private ListView list_msg;
	private List<ReceiverBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				MyReceiverInfo.this.startActivity(intent);
			}
		});

		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openRichMediaList();
			}
		});

		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// Shows the no_mess layout instead whenever the adapter has no items.
		list_msg.setEmptyView(no_mess);
		initData();

	}

	/**
	 * 打开多媒体列表展示页面
	 */
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity"); // 打开列表页面
		// The list opens in a task of its own.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}

}
