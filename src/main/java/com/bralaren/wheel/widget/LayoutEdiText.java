package com.bralaren.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 包住时间输入框的布局：触摸事件不交给里面的输入框，整块区域作为一个按钮响应点击，
 * 这样点时间框弹出选择对话框而不是软键盘
 */
public class LayoutEdiText extends LinearLayout {

	public LayoutEdiText(Context context) {
		super(context);
		setClickable(true);
	}

	public LayoutEdiText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public LayoutEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 拦截所有触摸，由本布局的点击监听处理
		return true;
	}
}
