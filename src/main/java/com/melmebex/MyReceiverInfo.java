/*
 * Shows every saved ReceiverBean record in a list on a screen without a title bar. onCreate wires
 * a back button that returns to MainActivity and a second button that opens the push service's
 * rich media list by class name. It then binds an adapter over a list owned by this activity and
 * calls initData once to fill it from the LitePal store. When no rows load, the layout's
 * no-message view is shown in place of the list.
 */
package com.melmebex;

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

    private ListView list_msg;
    private List<ReceiverBean> list;
    public MyMsgAdaper myMsgAdaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_messge);
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        ImageView rich_btn = (ImageView)findViewById(R.id.rich_btn);
        View no_mess = findViewById(R.id.bpush_media_none_layout);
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

        rich_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRichMediaList();
            }
        });
        list_msg = (ListView)findViewById(R.id.list_msg);
        list = new ArrayList<>();
        // The adapter has to exist before initData runs, since initData notifies it after filling
        // the list.
        myMsgAdaper = new MyMsgAdaper(MyReceiverInfo.this,list);
        list_msg.setAdapter(myMsgAdaper);
        // When the adapter has zero items, the ListView hides itself and shows no_mess instead.
        list_msg.setEmptyView(no_mess);
        initData();
    }

    // Opens the Baidu push rich media message list
    private void openRichMediaList(){
        Intent sendIntent = new Intent();
        sendIntent.setClassName(getBaseContext(),"com.baidu.android.pushservice.richmedia.MediaListActivity");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sendIntent);
    }
    private void initData(){
        List<ReceiverBean> mlist = ReceiverBean.findAll(ReceiverBean.class);
        // Appends rather than replaces, so a second call would list each row twice; onCreate calls
        // this only once.
        list.addAll(mlist);
        myMsgAdaper.notifyDataSetChanged();
    }

}
