/*
 * Animates a view open or shut over 500 ms by moving its bottom margin between minus its measured
 * height and 0. The constructor measures the view's full height and sets the start and end
 * margins. applyTransformation then writes the interpolated margin and requests layout on each
 * frame, and hides the view on the last frame of a collapse.
 */
package com.bralaren.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：通过底部外边距把视图从隐藏拉出（type 0 展开）或收回直到隐藏（type 1 收起）
 */
public class ViewExpandAnimation extends Animation {

	private View mAnimationView;
	private ViewGroup.MarginLayoutParams mViewLayoutParams;
	private int mStart;
	private int mEnd;

	/**
	 * @param view 要展开或收起的视图，其布局参数须带外边距
	 * @param type 0 展开，1 收起
	 */
	public ViewExpandAnimation(View view, int type) {
		setDuration(500);
		mAnimationView = view;
		mViewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// 量出视图展开后的高度
		int widthSpec = View.MeasureSpec.makeMeasureSpec(
				view.getWidth() > 0 ? view.getWidth() : ((View) view.getParent()).getWidth(),
				View.MeasureSpec.AT_MOST);
		// The width is bounded by the view's own width, or by the parent's width before the view
		// is laid out; the height is unspecified, so the measure gives the full content height.
		view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		if (type == 0) {
			// 展开：从完全缩回开始
			mStart = -height;
			mEnd = 0;
			// The margin is set before the view is made visible, so the view does not flash at
			// full size before the first frame.
			mViewLayoutParams.bottomMargin = mStart;
			view.setVisibility(View.VISIBLE);
		} else {
			mStart = 0;
			mEnd = -height;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Example: expanding a view of height 200, interpolatedTime 0.25 gives a margin of
			// -200 + 50 = -150.
			mViewLayoutParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);
			mAnimationView.requestLayout();
		} else {
			mViewLayoutParams.bottomMargin = mEnd;
			// Only a collapse of a view with non-zero height ends with mEnd below 0; an expand, or
			// a zero-height collapse, ends at margin 0 with the view still visible.
			if (mEnd < 0) {
				// 收起完成后隐藏，并恢复外边距以便下次展开重新计算
				mAnimationView.setVisibility(View.GONE);
				mViewLayoutParams.bottomMargin = 0;
			}
			mAnimationView.requestLayout();
		}
	}
}
