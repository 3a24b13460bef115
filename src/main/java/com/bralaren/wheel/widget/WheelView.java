package com.bralaren.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮选择控件：竖直滚动的字符串列表，中间一行是选中项。
 * 手指拖动、快速滑动后停在最近的一项上；数据来自StrericWheelAdapter。
 */
public class WheelView extends View {

	// 同时可见的行数（奇数，中间一行为选中项）
	private static final int VISIBLE_ITEMS = 5;
	// 归位动画时长
	private static final int JUSTIFY_DURATION = 400;

	private StrericWheelAdapter adapter;
	// 当前选中项的下标
	private int currentItem = 0;
	// 文字大小（像素）
	private int TEXT_SIZE;
	// 内容相对选中位置的偏移（像素），正数表示内容下移，始终在正负半行之内
	private float scrollOffset = 0;

	private Scroller scroller;
	private int lastScrollerY;
	private boolean justifying = false;
	private GestureDetector gestureDetector;

	private Paint itemPaint;
	private Paint centerPaint;
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTypeface(Typeface.DEFAULT_BOLD);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xff33bbee);
		linePaint.setStrokeWidth(2);
		applyTextSize();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	private void applyTextSize() {
		itemPaint.setTextSize(TEXT_SIZE);
		centerPaint.setTextSize(TEXT_SIZE);
	}

	/**
	 * 设置文字大小（像素）
	 */
	public void setTEXT_SIZE(int textSize) {
		TEXT_SIZE = textSize;
		applyTextSize();
		requestLayout();
		invalidate();
	}

	public void setAdapter(StrericWheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		scrollOffset = 0;
		setCurrentItem(currentItem);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置归位动画的插值器
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	/**
	 * 选中第index项，超出范围时取最近的有效项
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count > 0) {
			index = Math.max(0, Math.min(index, count - 1));
		} else {
			index = 0;
		}
		scroller.forceFinished(true);
		removeCallbacks(scrollRunnable);
		scrollOffset = 0;
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 当前选中项的文字，没有数据时为null
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxTextWidth = (int) centerPaint.measureText("0000");
		for (int i = 0; i < getItemsCount(); i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				maxTextWidth = Math.max(maxTextWidth, (int) centerPaint.measureText(item));
			}
		}
		int width = maxTextWidth + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		Paint.FontMetrics fm = centerPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2f;

		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= getItemsCount()) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			canvas.drawText(text, centerX, y + baselineShift, i == 0 ? centerPaint : itemPaint);
		}
		// 选中行上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	/**
	 * 内容移动delta像素（正数向下），超过半行时换成相邻项，首尾两项处不再移动
	 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollOffset += delta;
		int shift = Math.round(scrollOffset / itemHeight);
		int newItem = currentItem - shift;
		newItem = Math.max(0, Math.min(newItem, count - 1));
		scrollOffset -= (currentItem - newItem) * itemHeight;
		currentItem = newItem;
		// 到头或到尾时不能再往外拉
		if (currentItem == 0 && scrollOffset > 0) {
			scrollOffset = 0;
		}
		if (currentItem == count - 1 && scrollOffset < 0) {
			scrollOffset = 0;
		}
		invalidate();
	}

	/**
	 * 停在最近的一项上
	 */
	private void justify() {
		if (Math.abs(scrollOffset) < 1) {
			scrollOffset = 0;
			justifying = false;
			invalidate();
			return;
		}
		justifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, Math.round(-scrollOffset), JUSTIFY_DURATION);
		removeCallbacks(scrollRunnable);
		post(scrollRunnable);
	}

	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollerY);
				lastScrollerY = y;
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (justifying) {
				justifying = false;
				scrollOffset = 0;
				invalidate();
			} else {
				justify();
			}
		}
	};

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			removeCallbacks(scrollRunnable);
			justifying = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			doScroll(-distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int range = getItemHeight() * Math.max(getItemsCount(), 1);
			lastScrollerY = 0;
			justifying = false;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
			removeCallbacks(scrollRunnable);
			post(scrollRunnable);
			return true;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}
}
