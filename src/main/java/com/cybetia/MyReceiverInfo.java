/*
 * Lists the push messages stored in the database. onCreate wires the back button to MainActivity
 * and the rich button to the push SDK's media list, attaches an adapter over an empty list with a
 * placeholder view, then fills that list from LitePal.
 */
package com.cybetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cms.adapter.MyMsgAdaper;
import com.cms.bean.ReceiverBean;

import java.util.ArrayList;
import java.util.List;

public class MyReceiverInfo extends Activity {

	private ListView list_msg; 
	/**
	 * The adapter is built over this same list object, so initData's addAll followed by
	 * notifyDataSetChanged is what makes rows appear.
	 */
	private List<ReceiverBean> list;
	public MyMsgAdaper myMsgAdaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn=(ImageView) findViewById(R.id.back_btn); 
        ImageView rich_btn=(ImageView) findViewById(R.id.rich_btn); 
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		//按钮
        back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				Intent intent = new Intent();	
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity, so its page is not
				// loaded again.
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
		
		//ListView
		list_msg = (ListView)findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this,list);
		list_msg.setAdapter(myMsgAdaper);
		list_msg.setEmptyView(no_mess);
		initData();
	}
	
	 private void openRichMediaList(){
	        
	        Intent sendIntent = new Intent();
	        // The target is named by its class string, so it only opens if the push SDK's activity
	        // is declared in the manifest.
	        sendIntent.setClassName(getBaseContext(),"com.baidu.android.pushservice.richmedia.MediaListActivity");
	        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(sendIntent);
	 
	 }
	//ListView的初始化
	private void initData() {
		// Rows load only once here, so messages stored after the screen opens appear only when it
		// is created again.
		List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}
}
