/*
 * Lists the push messages stored as ReceiverBean records, read once in onCreate through
 * ReceiverBean.findAll into the list the adapter wraps. When the list is empty the ListView shows
 * the no-message layout in its place. The back button returns to the existing MainActivity, and
 * the rich button opens the push service's rich-media list screen.
 */
package com.zentaza;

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

    public MyMsgAdaper myMsgAdaper;
    private List<ReceiverBean> list;
    private ListView list_msg;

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
                // Returns to the MainActivity below, closing this screen, instead of stacking a new one.
                Intent intent=new Intent();
                intent.setClass(MyReceiverInfo.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MyReceiverInfo.this.startActivity(intent);
            }
        });
        
        rich_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	openRichMediaList();
            }
        });
        
        list_msg = (ListView) findViewById(R.id.list_msg);
        // The adapter is given this same list, so initData fills it in place and then notifies the
        // adapter.
        list = new ArrayList<ReceiverBean>();
        myMsgAdaper = new MyMsgAdaper(MyReceiverInfo.this, list);
        list_msg.setAdapter(myMsgAdaper);
        list_msg.setEmptyView(no_mess);
        initData();
    }
    
    private void openRichMediaList() {
		Intent sendIntent = new Intent();
		sendIntent
				.setClassName(getBaseContext(),
						"com.baidu.android.pushservice.richmedia.MediaListActivity");
		// Needed because the activity is started from the base context rather than from this
		// activity.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}
    
    private void initData(){
        // Read only once here; messages stored later appear only when this screen is created
        // again.
        List<ReceiverBean> mlist= ReceiverBean.findAll(ReceiverBean.class);
        list.addAll(mlist);
        myMsgAdaper.notifyDataSetChanged();
    }
}
