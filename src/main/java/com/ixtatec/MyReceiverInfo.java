/*
 * Shows the push messages stored by LitePal as ReceiverBean rows in a list, with the
 * bpush_media_none_layout view standing in when there are none. The list field is shared with the
 * adapter: initData appends every stored row to it once in onCreate and notifies the adapter, so
 * rows saved later appear only when the screen is created again. The back button returns to
 * MainActivity, and the other button opens Baidu push's rich media list.
 */
package com.ixtatec;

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
	public MyMsgAdaper myMsgAdaper; // 消息适配器
	private ListView list_msg;
	private List<ReceiverBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout);

		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				MyReceiverInfo.this.startActivity(intent);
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
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// The empty view shows whenever the adapter reports zero items.
		list_msg.setEmptyView(no_mess);
		
		initData();
	}

	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// Targeted by class name alone, so startActivity resolves it only if that activity is
		// declared in the app's manifest.
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
	
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}
}
