/*
 * Lists push messages saved through LitePal. onCreate binds an empty list to MyMsgAdaper with a
 * placeholder empty view, then fills it from ReceiverBean.findAll. One button returns to
 * MainActivity, and another opens the push library's rich media list by class name.
 */
package com.albevel;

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
 * 显示已保存的消息
 */
public class MyReceiverInfo extends Activity {
	
	private List<ReceiverBean> list; // 集合保存消息
	public MyMsgAdaper myMsgAdaper; // 消息适配器
	private ListView list_msg;

	
	/** 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);// 返回

		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);// 媒体
		View no_mess = findViewById(R.id.bpush_media_none_layout);

		// 返回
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

		// 图文
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList();
			}
		});

		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		// The adapter holds this same list object, so initData's addAll followed by
		// notifyDataSetChanged refreshes the rows.
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// The placeholder layout shows whenever the adapter has zero rows.
		list_msg.setEmptyView(no_mess);

		initData();
	}



	
	// 图文
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// The target is resolved by name when the button is pressed, so it must be declared where
		// the system can find it.
		sendIntent.setClassName(getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}
	// 设置数据
	private void initData() {
		// 查询消息
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);

		// Every stored row is appended; calling this again would add duplicates.
		list.addAll(mlist);

		myMsgAdaper.notifyDataSetChanged();

	}

}
