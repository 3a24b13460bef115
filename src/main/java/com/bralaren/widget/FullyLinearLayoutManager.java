package com.bralaren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 让RecyclerView按全部条目的高度显示的LayoutManager：调用方打开自动测量，
 * 高度不限（如放在ScrollView里）时LinearLayoutManager会排出所有条目，RecyclerView取其总高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
}
