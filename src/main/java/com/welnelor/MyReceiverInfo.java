/*
 * Shows the push notices stored as ReceiverBean rows through LitePal. onCreate wires the buttons,
 * gives the adapter an empty list and an empty view, then initData copies every stored row into
 * that same list and notifies the adapter. The back button returns to MainActivity, and the other
 * button opens the push library's media list.
 */
package com.welnelor;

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
 * 
 * @ClassName MyReceiverInfo
 * @Description 查看已经接收的公告
 *
 */
public class MyReceiverInfo extends Activity {

	public MyMsgAdaper myMsgAdaper;
	private ListView list_msg;
	/**
	 * Same list object the adapter holds; it is filled in place so the adapter sees the rows.
	 */
	private List<ReceiverBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout); 
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyReceiverInfo.this,MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP brings back the existing MainActivity instead of
				// starting a new one, closing any activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		rich_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRichMediaList();
			}
		});
		this.list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// The no-message layout shows whenever the list has no rows.
		list_msg.setEmptyView(no_mess);
		initData();
	}
	/**
	 * 开启<视频公告-PUSH的默认窗口>
	 */
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// Started by class name, since that activity belongs to the push library.
		sendIntent.setClassName(getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		// Needed because the rows were added after setAdapter; without it the list would stay
		// empty on screen.
		myMsgAdaper.notifyDataSetChanged();
	}

}
