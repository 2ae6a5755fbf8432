/*
 * Lists the push messages that LitePal has stored as ReceiverBean rows. All rows are read once in
 * onCreate into a list that backs MyMsgAdaper, and the ListView shows the empty layout when there
 * are none. The back button returns to MainActivity, and the rich button opens the Baidu push
 * library's media list screen by its class name.
 */
package com.cylezo;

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
 * 查看推送消息
 */
public class MyReceiverInfo extends Activity {
	private ListView list_msg;

	public MyMsgAdaper myMsgAdaper;

	/**
	 * The same object MyMsgAdaper shows, so a change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<ReceiverBean> list; // 消息集合


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);

		View no_mess = findViewById(R.id.bpush_media_none_layout);

		// 返回主界面
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});

		// 打开媒体消息界面
		rich_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openRichMediaList();
			}
		});

		list_msg = (ListView) findViewById(R.id.list_msg);

		// This instance is given to the adapter, so the rows initData adds later show through it.
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// The ListView shows no_mess in its place while the adapter has no items.
		list_msg.setEmptyView(no_mess);
		// This must run after myMsgAdaper is assigned, because initData notifies through that
		// field.
		initData();
	}

	/**
	 * 打开富媒体消息列表
	 */
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// The target is named by a string, so startActivity throws ActivityNotFoundException if
		// the app does not declare that activity.
		sendIntent
				.setClassName(getBaseContext(),
						"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Rows are read only here, on creation, so messages saved while this screen is open appear
		// only after it is opened again.
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);

		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}

}
