/*
 * On each touch-down, swaps the list selector according to the touched row: the top drawable for
 * the first row, the bottom drawable for the last, and the shape drawable for any other. The
 * normal intercept logic then decides the result, so this code never consumes the event itself.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.bralaren.activity.heimao.R;

public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			int motionPosition = this.pointToPosition(x, y);
			// pointToPosition returns -1 when the touch misses every row, and in that case the
			// selector is left unchanged.
			if (motionPosition != -1) {
				
				// The first-row test comes before the last-row test, so a one-row list (count 1,
				// position 0) gets the top drawable.
				if(motionPosition==0){
					// 第一项
					setSelector(R.drawable.corner_list_item_top);
				}else if(motionPosition==this.getAdapter().getCount()-1){
					// 最后一项
					setSelector(R.drawable.corner_list_item_bottom);
				}else{
					// 中间项
					setSelector(R.drawable.corner_list_item_shape);
				}
			}
		}
		
		return super.onInterceptTouchEvent(event);

	}
}
