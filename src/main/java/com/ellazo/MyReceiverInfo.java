/*
 * Shows push messages saved with LitePal. onCreate builds the screen and wires a back button that
 * returns to MainActivity and a button that opens the push library's rich-media list. It then
 * fills an adapter-backed ListView from every stored ReceiverBean row. The list object is shared
 * with MyMsgAdaper, so initData adds to it in place and notifies the adapter; replacing the list
 * would detach it from the adapter.
 */
package com.ellazo;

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
 * <p>
 * 获取用户推送的信息
 */
public class MyReceiverInfo extends Activity {
	public MyMsgAdaper myMsgAdaper;
	private ListView list_msg;
	private List<ReceiverBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messge);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		ImageView rich_btn = (ImageView) findViewById(R.id.rich_btn);
		View no_mess=findViewById(R.id.bpush_media_none_layout);
		
		back_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns to the MainActivity below, closing this screen, instead of stacking a new one.
				intent.setClass(MyReceiverInfo.this, MainActivity.class);
				// CLEAR_TOP closes the screens above the existing MainActivity, and SINGLE_TOP
				// reuses that instance instead of creating a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

			}
		});
		
		rich_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRichMediaList();
			}
		});
			
		list_msg = (ListView) findViewById(R.id.list_msg);
		list = new ArrayList<ReceiverBean>();
		myMsgAdaper = new MyMsgAdaper(this, list);
		list_msg.setAdapter(myMsgAdaper);
		// While the adapter is empty, the no-message layout is shown in place of the list.
		list_msg.setEmptyView(no_mess);
		initData();

	}

	/**
	 * RICH MEDIA 点击事件
	 */
	private void openRichMediaList() {
		Intent sendIntent = new Intent();
		// The activity is named by a string, so startActivity throws ActivityNotFoundException if
		// it is not registered with the app.
		sendIntent.setClassName(getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}


	/*
	 * 初始化数据
	 */
	private void initData() {
		// findAll loads every saved row at once; each call to initData would append another full
		// copy to list.
		List<ReceiverBean>  mlist = ReceiverBean.findAll(ReceiverBean.class);
		list.addAll(mlist);
		myMsgAdaper.notifyDataSetChanged();
	}

	
	
}
