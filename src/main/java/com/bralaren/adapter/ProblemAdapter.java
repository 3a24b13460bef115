/*
 * Binds ProblemEntity items to rows. It fetches the five text views with SimpleViewHolder and puts
 * a label before each value.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.util.SimpleViewHolder;

import java.util.List;

/**
 * 问题件查询列表：每行显示单号、发件网点、类型、备注和回复（未回复时显示“未回复”）
 */
public class ProblemAdapter extends BaseAdapter {

	private Context context;
	private List<ProblemEntity> list;

	public ProblemAdapter(Context context, List<ProblemEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false);
		}
		TextView billCode = SimpleViewHolder.get(convertView, R.id.problem_item_billcode);
		TextView sendSite = SimpleViewHolder.get(convertView, R.id.problem_item_send_site);
		TextView type = SimpleViewHolder.get(convertView, R.id.problem_item_type);
		TextView remark = SimpleViewHolder.get(convertView, R.id.problem_item_remark);
		TextView reason = SimpleViewHolder.get(convertView, R.id.problem_item_reason);
		ProblemEntity entity = list.get(position);
		// nonNull keeps a null field from showing as "null" after its label.
		billCode.setText("单号：" + nonNull(entity.getBillCode()));
		sendSite.setText("发件网点：" + nonNull(entity.getSendSite()));
		type.setText("类型：" + nonNull(entity.getType()));
		remark.setText("备注：" + nonNull(entity.getRemark()));
		String problemReason = entity.getProblemReason();
		// TextUtils.isEmpty treats both a null reply and an empty one as unanswered.
		reason.setText("回复：" + (TextUtils.isEmpty(problemReason) ? "未回复" : problemReason));
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
