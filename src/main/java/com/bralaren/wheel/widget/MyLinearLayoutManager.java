package com.bralaren.wheel.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在列表行里的RecyclerView用的LayoutManager：
 * 高度随全部条目展开（LinearLayoutManager的自动测量在高度不限时排出所有条目），
 * 自身不滚动，竖直滑动交给外层列表
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
