/*
 * Caches child views in a SparseArray kept in the parent's tag, so repeated lookups skip
 * findViewById.
 */
package com.bralaren.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 一个简单的viewHolder;
 * 用view的tag中的SparseArray缓存子view，减少findViewById调用
 */
public class SimpleViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int viewId) {
		// The tag must be null or a SparseArray; any other tag fails this cast.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();

		if (viewHolder != null) {
			View childView = viewHolder.get(viewId);
			if (childView != null) {
				return (T) childView;
			}
		} else {
			viewHolder = new SparseArray<>();
			view.setTag(viewHolder);
		}
		View childView = view.findViewById(viewId);
		viewHolder.put(viewId, childView);

		return (T) childView;
	}
}
