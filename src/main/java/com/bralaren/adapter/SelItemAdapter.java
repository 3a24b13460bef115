/*
 * ArrayAdapter over KeyValue pairs that draws each row from a caller-supplied layout, filling one
 * TextView with the key and one with the value.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralaren.entity.KeyValue;
import com.bralaren.activity.heimao.R;

import java.util.List;

/**
 * 选择列表的适配器：每行显示编号（commonselcodeid）和名称（commonselcodename），
 * 点击行时调用方从这两个控件取回选中的编号和名称
 */
public class SelItemAdapter extends ArrayAdapter<KeyValue> {

	/**
	 * Kept here because getView inflates the layout itself; that layout must contain both
	 * commonselcodeid and commonselcodename, since both views are looked up and written on every
	 * row.
	 */
	private int resource;

	public SelItemAdapter(Context context, int resource, List<KeyValue> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		KeyValue item = getItem(position);
		TextView code = (TextView) convertView.findViewById(R.id.commonselcodeid);
		TextView name = (TextView) convertView.findViewById(R.id.commonselcodename);
		code.setText(item.getKey());
		name.setText(item.getValue());
		return convertView;
	}
}
