/*
 * Binds each TabOrderBean to an order row, finding the row's views through SimpleViewHolder. Each
 * row's checkbox is kept in step with its order's isChoose field. The adapter holds the caller's
 * list, not a copy, so selections written here are seen by whoever owns that list.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.util.SimpleViewHolder;

import java.util.List;

/**
 * 订单列表：每行一个勾选框（勾选状态存于订单的isChoose，1为选中）和订单号、状态、寄件人、地址、下单时间
 */
public class OrdersAdapter extends BaseAdapter {

	private Context context;
	private List<TabOrderBean> list;

	public OrdersAdapter(Context context, List<TabOrderBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_orders, parent, false);
		}
		// Views are fetched by id within convertView through SimpleViewHolder.
		CheckBox check = SimpleViewHolder.get(convertView, R.id.orders_check);
		TextView bill = SimpleViewHolder.get(convertView, R.id.orders_bill);
		TextView status = SimpleViewHolder.get(convertView, R.id.orders_status);
		TextView sendMan = SimpleViewHolder.get(convertView, R.id.orders_send_man);
		TextView sendAddress = SimpleViewHolder.get(convertView, R.id.orders_send_address);
		TextView registerDate = SimpleViewHolder.get(convertView, R.id.orders_register_date);

		final TabOrderBean order = list.get(position);
		bill.setText(order.getORDER_BILL());
		status.setText(order.getORDER_STATUS());
		// Null parts become empty strings, so a missing field never shows as "null"; the address
		// parts are joined with no separators.
		sendMan.setText(nonNull(order.getSEND_MAN()) + "  " + nonNull(order.getSEND_MAN_MOBILE()));
		sendAddress.setText(nonNull(order.getSEND_PROVINCE()) + nonNull(order.getSEND_CITY())
				+ nonNull(order.getSEND_COUNTY()) + nonNull(order.getSEND_MAN_ADDRESS()));
		registerDate.setText(order.getREGISTER_DATE());

		// 勾选状态取自订单；点勾选框时记回本行的订单（setChecked不触发点击监听）
		check.setChecked(order.getIsChoose() == 1);
		// A new listener is set on every bind and replaces the old one, so a recycled checkbox
		// always writes to the order now at its position.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order.setIsChoose(((CheckBox) v).isChecked() ? 1 : 0);
			}
		});
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
