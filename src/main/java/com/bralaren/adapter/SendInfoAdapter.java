/*
 * Lists address-book entries from PerInfoBean, one row each with name, mobile and full address.
 * setNewdata swaps the whole list and triggers a redraw; getCount treats a null list as empty.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.PerInfoBean;
import com.bralaren.util.SimpleViewHolder;

import java.util.List;

/**
 * 寄件人地址簿列表：每行显示姓名、手机号、详细地址。
 * isSend 为 true 时姓名取寄件人（SEND_NAME，空时取客户名称），否则取收件人（RECEIPT_NAME）
 */
public class SendInfoAdapter extends BaseAdapter {

	private List<PerInfoBean> datas;
	private Context context;
	/**
	 * Fixed at construction; setNewdata changes the rows but not which name field is shown.
	 */
	private boolean isSend;

	public SendInfoAdapter(List<PerInfoBean> datas, Context context, boolean isSend) {
		this.datas = datas;
		this.context = context;
		this.isSend = isSend;
	}

	/**
	 * 换成新的数据并刷新
	 */
	public void setNewdata(List<PerInfoBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_per_info, parent, false);
		}
		// Each lookup runs against a row that may be recycled from another position, so every
		// field is set again below.
		TextView name = SimpleViewHolder.get(convertView, R.id.per_info_name);
		TextView mobile = SimpleViewHolder.get(convertView, R.id.per_info_mobile);
		TextView address = SimpleViewHolder.get(convertView, R.id.per_info_address);
		PerInfoBean bean = datas.get(position);
		String personName;
		if (isSend) {
			personName = bean.getSEND_NAME();
			// Falls back on both null and empty text, so a sender row with SEND_NAME "" shows the
			// customer name instead; receiver rows get no fallback and may show blank.
			if (personName == null || personName.length() == 0) {
				personName = bean.getCUSTOMER_NAME();
			}
		} else {
			personName = bean.getRECEIPT_NAME();
		}
		name.setText(personName);
		mobile.setText(bean.getMOBILE());
		address.setText(bean.getFULL_ADDRESS());
		return convertView;
	}
}
