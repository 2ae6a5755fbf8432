/*
 * Lists the push messages saved on the device: initData reads the stored ReceiverBean records
 * through findAll into the list that MyMsgAdaper shows, and a "no messages" layout appears while
 * that list is empty. One button returns to MainActivity and the other opens the push library's
 * rich-media list. The list and the adapter have to exist before initData runs, because it fills
 * that same list and then notifies the adapter.
 */
package com.dorlarel;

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
	/**
	 * Wraps the same list instance that initData fills.
	 */
	public MyMsgAdaper myMsgAdaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		
		//初始化消息中心时
		View no_mess = findViewById(R.id.bpush_media_none_layout);

		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// With SINGLE_TOP the existing MainActivity gets the intent instead of being
				// recreated, so its WebView keeps its page.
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
		// Shared with the adapter, so entries added later show up after notifyDataSetChanged.
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// Shown while the adapter holds no rows, e.g. before any message has been stored.
		list_msg.setEmptyView(no_mess);
		initData();
	}
	

	/**
	 * 开启富媒体消息列表页面
	 */
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// The push library's media list screen is opened by class name, in a task of its own.
		sendIntent.setClassName(getBaseContext(),"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);		
	}
	
	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		// Called only from onCreate, so records are appended once and never duplicated.
		list.addAll(mlist);
		// The adapter sees the filled list only after it is notified.
		myMsgAdaper.notifyDataSetChanged();
	}

}
