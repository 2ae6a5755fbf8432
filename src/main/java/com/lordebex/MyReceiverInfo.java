/*
 * Lists push messages stored through LitePal, with a button back to the main screen and one
 * opening the push service's rich media list.
 */
package com.lordebex;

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
		// Shown by the list in place of rows when no message is stored.
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回
				Intent intent = new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到富文本列表界面
				openRichMediaList();
			}
		});
		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		// The adapter wraps the same list initData fills, so adding to it and notifying refreshes
		// the rows.
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		list_msg.setEmptyView(no_mess);
		initData();
	}

	// 打开富文本列表
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// Target named only by class string; startActivity throws ActivityNotFoundException if no
		// such activity is declared.
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	private void initData() {
		// Loads every stored ReceiverBean row at once; an empty table leaves the empty view
		// showing.
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}

}
