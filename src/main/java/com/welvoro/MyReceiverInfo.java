/*
 * Shows saved ReceiverBean records in a list, with a fallback view when none exist, plus buttons
 * back to MainActivity and to the push service's rich-media list. onCreate binds one empty list to
 * the adapter, then initData fills that same list from the database, so the list must be bound
 * before initData runs.
 */
package com.welvoro;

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

public class MyReceiverInfo extends Activity
{
	public MyMsgAdaper myMsgAdaper;
	private List<ReceiverBean> list;
	private ListView list_msg;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);
		
		ImageView back_btn=(ImageView)findViewById(R.id.back_btn);
		ImageView rich_btn=(ImageView)findViewById(R.id.rich_btn);
		View no_mess=findViewById(R.id.bpush_media_none_layout);
		// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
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
		list_msg=(ListView)findViewById(R.id.list_msg);
		list=new ArrayList<ReceiverBean>();
		myMsgAdaper=new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// Shown while the adapter holds zero items, as when nothing is stored.
		list_msg.setEmptyView(no_mess);
		initData();
	}
	// Opens the Baidu push rich-media message list
	private void openRichMediaList(){
        Intent sendIntent = new Intent();
        sendIntent.setClassName(getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Named by string, so an undeclared target fails only here, with
        // ActivityNotFoundException.
        MyReceiverInfo.this.startActivity(sendIntent);
    }
	// Loads all stored messages into the list
	private void initData(){
	List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
	list.addAll(mlist);
	// Needed because the shared list changed after binding; otherwise the new rows stay hidden.
	myMsgAdaper.notifyDataSetChanged();
	}
}
