/*
 * Shows a list of bill-number strings, one per row. getCount treats a null list as empty, while
 * getItem and getView read the list directly, so they are only reached when the count is above
 * zero.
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
 * 运单编辑查询结果：每行一个单号
 */
public class RecordAdapter extends BaseAdapter {

	private Context context;
	private List<String> billList;

	public RecordAdapter(Context context, List<String> billList) {
		this.context = context;
		this.billList = billList;
	}

	@Override
	public int getCount() {
		return billList == null ? 0 : billList.size();
	}

	@Override
	public Object getItem(int position) {
		return billList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates item_record only when no recycled row is offered; a reused row still gets
			// its text reset below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
		}
		TextView billCode = (TextView) convertView.findViewById(R.id.record_billcode);
		billCode.setText(billList.get(position));
		return convertView;
	}
}
