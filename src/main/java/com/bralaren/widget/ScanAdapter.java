package com.bralaren.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.ScanData;
import com.bralaren.util.SimpleViewHolder;

import java.util.List;

/**
 * 运单扫描记录列表：每行显示扫描时间和扫描内容
 */
public class ScanAdapter extends BaseAdapter {

	private Context context;
	private List<ScanData> datas;

	public ScanAdapter(Context context, List<ScanData> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(List<ScanData> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_data, parent, false);
		}
		TextView date = SimpleViewHolder.get(convertView, R.id.scan_data_date);
		TextView content = SimpleViewHolder.get(convertView, R.id.scan_data_content);
		ScanData data = datas.get(position);
		date.setText(data.getScanDate());
		content.setText(data.getContent());
		return convertView;
	}
}
