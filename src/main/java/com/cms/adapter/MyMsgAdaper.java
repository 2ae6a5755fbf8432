package com.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cms.bean.ReceiverBean;

import java.util.List;

/**
 * 消息适配器：每条消息一行，显示标题和内容。
 * Serves every app, whose R ids differ, so its row is the framework's two-line item.
 */
public class MyMsgAdaper extends BaseAdapter {

	private Context context;
	// The caller's own list: what it adds shows after notifyDataSetChanged.
	private List<ReceiverBean> list;

	public MyMsgAdaper(Context context, List<ReceiverBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		ReceiverBean bean = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getContent());
		return convertView;
	}
}
