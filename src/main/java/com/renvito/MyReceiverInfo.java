/*
 * Shows the stored ReceiverBean records in a list screen with no title bar. onCreate builds the
 * layout, sends the back button to MainActivity and the other button to an external rich media
 * list, then attaches an adapter over an empty list and fills it through initData. An empty-view
 * layout stands in when no records exist.
 */
package com.renvito;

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
	public MyMsgAdaper myMsgAdaper;
	private ListView list_msg;
	/**
	 * Shared with the adapter; initData adds to this same instance, so replacing it would leave
	 * the adapter showing the old list.
	 */
	private List<ReceiverBean> list;
	 
	@Override
	protected void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn= (ImageView) this.findViewById(R.id.back_btn);
		ImageView rich_btn= (ImageView) this.findViewById(R.id.rich_btn);
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		back_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// Brings back an existing MainActivity and closes the screens above it, rather
				// than stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		rich_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				openRichMediaList();
			}
		});
		list_msg = (ListView)findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		
		myMsgAdaper = new MyMsgAdaper(this, list);
		
		
		
		list_msg.setAdapter(myMsgAdaper);
		// Shown in place of the rows whenever the adapter has zero items.
		list_msg.setEmptyView(no_mess);
		// Runs last so the adapter and empty view exist before the data is loaded.
		initData();
	}
	private void openRichMediaList(){
		Intent sendIntent = new Intent();
		sendIntent.setClassName(this.getBaseContext(),"com.baidu.android.pushservice.richmedia.MediaListActivity");
		// The list opens in a task of its own.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}
	private void initData() {
		// Reads every stored ReceiverBean through LitePal on the calling thread, here the main
		// thread.
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		// Needed because the list was changed after the adapter was attached.
		myMsgAdaper.notifyDataSetChanged();
	}
}
