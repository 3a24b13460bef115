package com.bralaren.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 带悬停组头的ExpandableListView：展开的组向上滚出屏幕后，它的组视图停在列表顶部，
 * 下一组上来时被顶走；点悬停的组头收起该组
 */
public class WithHeaderExpandableListView extends ExpandableListView {

	// 悬停的组视图，由适配器的getGroupView生成
	private View headerView;
	// 悬停组的下标
	private int headerGroup = -1;
	private boolean headerVisible = false;
	// 组头的纵向位置，被下一组顶起时为负
	private int headerTop = 0;
	private boolean headerTouched = false;

	public WithHeaderExpandableListView(Context context) {
		super(context);
	}

	public WithHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		updateHeader();
		if (headerVisible) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + headerTop);
			headerView.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 根据第一个可见行算出要悬停的组和位置
	 */
	private void updateHeader() {
		headerVisible = false;
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (adapter == null || getChildCount() == 0) {
			return;
		}
		int firstPos = getFirstVisiblePosition();
		long packed = getExpandableListPosition(firstPos);
		int group = getPackedPositionGroup(packed);
		if (group < 0 || !isGroupExpanded(group)) {
			return;
		}
		// 组行本身还完整显示时不需要悬停
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
				&& getChildAt(0).getTop() >= getPaddingTop()) {
			return;
		}
		headerView = adapter.getGroupView(group, true, headerView, this);
		headerGroup = group;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int headerHeight = headerView.getMeasuredHeight();
		headerView.layout(0, 0, width, headerHeight);

		headerTop = 0;
		if (group + 1 < adapter.getGroupCount()) {
			int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
			int index = nextFlat - firstPos;
			if (index >= 0 && index < getChildCount()) {
				int nextTop = getChildAt(index).getTop() - getPaddingTop();
				if (nextTop < headerHeight) {
					headerTop = nextTop - headerHeight;
				}
			}
		}
		headerVisible = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (headerVisible && headerView != null) {
			float y = ev.getY() - getPaddingTop();
			boolean inHeader = y >= 0 && y < headerTop + headerView.getHeight();
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				headerTouched = inHeader;
			}
			if (headerTouched) {
				if (action == MotionEvent.ACTION_UP) {
					headerTouched = false;
					if (inHeader) {
						int group = headerGroup;
						collapseGroup(group);
						setSelectedGroup(group);
					}
				} else if (action == MotionEvent.ACTION_CANCEL) {
					headerTouched = false;
				}
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
