/*
 * Adds no behaviour of its own; it passes its arguments unchanged to the SendInfoAdapter
 * constructor.
 */
package com.bralaren.adapter;

import android.content.Context;

import com.bralaren.entity.PerInfoBean;

import java.util.List;

/**
 * 收件人地址簿列表：行的样式与寄件人列表相同，isSend 为 false 时姓名取收件人（RECEIPT_NAME）
 */
public class PerInfoAdapter extends SendInfoAdapter {

	public PerInfoAdapter(List<PerInfoBean> datas, Context context, boolean isSend) {
		super(datas, context, isSend);
	}
}
