/*
 * Shows the push messages saved through LitePal as a list, with a placeholder when there are none.
 * onCreate wires the back and rich-media buttons, binds an adapter to an empty list, then initData
 * fills it once from every stored ReceiverBean row.
 */
package com.selsanor;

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

public class MyReceiverInfo extends Activity
{
	public MyMsgAdaper myMsgAdaper;
	/**
	 * initData appends to this list and then tells the adapter built from it to refresh.
	 */
	private List<ReceiverBean> list;
	private ListView list_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		
		View no_mess = findViewById(R.id.bpush_media_none_layout);
		back_btn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view) 
			{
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
				openRichMediaList();
				
			}
		});
		
		list_msg =(ListView) findViewById(R.id.list_msg);
		list =new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);

		list_msg.setAdapter(myMsgAdaper);	
		// With no stored rows the list stays empty and the none layout is shown instead.
		list_msg.setEmptyView(no_mess);
		initData();
		
	}
	
	
	/**
	 * 打开普通多媒体消息
	 */
   private void openRichMediaList() {
       Intent sendIntent = new Intent();
       // The target is named only by a class string inside the push library and is started in a
       // new task.
       sendIntent.setClassName(getBaseContext(),
           "com.baidu.android.pushservice.richmedia.MediaListActivity");
           sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(sendIntent);
   }
	

	private void initData()
	{
		// Rows load only in onCreate, so messages saved while this screen is open appear only when
		// it is created again.
		List<ReceiverBean> mlist =ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}
}
