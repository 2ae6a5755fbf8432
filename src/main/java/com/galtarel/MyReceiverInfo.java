/*
 * Lists the stored ReceiverBean records on a screen with no title bar. onCreate builds the views,
 * attaches a MyMsgAdaper to a list it creates empty, then calls initData, which fills that list
 * from findAll and notifies the adapter. One header button returns to MainActivity, and the other
 * opens the push service's rich-media list activity.
 */
package com.galtarel;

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
	public MyMsgAdaper myMsgAdaper;
	private List<ReceiverBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, since Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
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
		list = new ArrayList<ReceiverBean>();
		// The adapter is built over the still-empty list, so initData fills this same list and
		// notifies it rather than replacing it.
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		list_msg.setEmptyView(no_mess);
		initData();
	}

	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		// The list opens in a task of its own.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		// Records are appended without clearing first, so calling initData again would list each
		// record twice.
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();

	}

}
