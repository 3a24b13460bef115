/*
 * Feeds a popup list of strings, inflating item_popup rows and putting each string into the row's
 * text view.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

import java.util.List;

/**
 * 下拉弹出窗的列表适配器：每行一个字符串，顺序与传入的集合一致
 */
public class PopUpAdapter extends BaseAdapter {

	private List<String> mList;
	private Context mContext;

	public PopUpAdapter(List<String> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled; only the text changes on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.popup_item_text);
		text.setText(mList.get(position));
		return convertView;
	}
}
