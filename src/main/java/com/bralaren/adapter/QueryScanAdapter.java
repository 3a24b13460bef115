/*
 * Binds QueryScan items to rows showing bill code, type and time, and looks up the three text
 * views with SimpleViewHolder.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.QueryScan;
import com.bralaren.util.SimpleViewHolder;

import java.util.List;

/**
 * 扫描查询结果：每行显示单号、扫描类型、扫描时间
 */
public class QueryScanAdapter extends BaseAdapter {

	private Context context;
	private List<QueryScan> list;

	public QueryScanAdapter(Context context, List<QueryScan> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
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
			// Rows are inflated once and then recycled; the three texts are set again on each
			// bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_scan, parent, false);
		}
		TextView billCode = SimpleViewHolder.get(convertView, R.id.query_scan_billcode);
		TextView type = SimpleViewHolder.get(convertView, R.id.query_scan_type);
		TextView time = SimpleViewHolder.get(convertView, R.id.query_scan_time);
		QueryScan item = list.get(position);
		// Values are set exactly as returned, with no null replacement.
		billCode.setText(item.getBillCode());
		type.setText(item.getType());
		time.setText(item.getTime());
		return convertView;
	}
}
