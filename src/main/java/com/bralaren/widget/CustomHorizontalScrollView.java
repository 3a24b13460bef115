/*
 * A horizontal scroll view that copies its scroll offset onto one linked peer. Two instances
 * linked to each other therefore scroll together, whichever one the user drags.
 * setTouchAble(false) stops this view from forwarding its own scrolls.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView 可以联动的自定义类
 *
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	private CustomHorizontalScrollView linkageScrollView;
	private boolean touchAble = true;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The super call has already moved this view, so with the flag off only the forwarding to
		// the peer is skipped.
		if (!touchAble)
			return;
		// Mutual linking does not loop. The peer's callback calls scrollTo on this view with the
		// offset it already has, and scrolling to the current position fires no further
		// onScrollChanged.
		if (linkageScrollView != null)
			linkageScrollView.scrollTo(l, t);
	}

	/**
	 * 设置 联动的 HorizontalScrollView
	 *
	 * @param linkageScrollView
	 */
	public void setLinkageHorizontalScrollView(
			CustomHorizontalScrollView linkageScrollView) {
		this.linkageScrollView = linkageScrollView;
	}

	/**
	 * 设置此 HorizontalScrollView 是否可以点击滚动。
	 *
	 * @param touchAble
	 */
	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
		// Focus is turned off whatever value the flag has.
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
	}
}
