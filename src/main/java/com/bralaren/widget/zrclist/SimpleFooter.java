package com.bralaren.widget.zrclist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * ZrcListView底部的加载更多视图：加载中画一段转动的圆弧和“加载中...”，空闲时只显示提示文字
 */
public class SimpleFooter extends View {

	// 加载中
	static final int STATE_LOADING = 1;
	// 空闲，等待滑到底部
	static final int STATE_IDLE = 0;

	private int state = STATE_IDLE;
	private int circleColor = 0xff33bbee;
	private final Paint circlePaint;
	private final Paint textPaint;
	private final RectF arcRect = new RectF();
	// 圆弧起始角度，加载时每帧增加
	private float angle = 0;
	private final int height;

	public SimpleFooter(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		height = (int) (48 * density);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(3 * density);
		circlePaint.setColor(circleColor);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics()));
	}

	/**
	 * 设置加载圆弧的颜色
	 */
	public void setCircleColor(int color) {
		circleColor = color;
		circlePaint.setColor(color);
		invalidate();
	}

	void setState(int state) {
		this.state = state;
		invalidate();
	}

	int getState() {
		return state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = cy - (fm.ascent + fm.descent) / 2f;
		if (state == STATE_LOADING) {
			float r = getHeight() / 5f;
			float cx = getWidth() / 2f - textPaint.measureText("加载中...") / 2f - r * 2;
			arcRect.set(cx - r, cy - r, cx + r, cy + r);
			canvas.drawArc(arcRect, angle, 270, false, circlePaint);
			canvas.drawText("加载中...", cx + r * 2, baseline, textPaint);
			angle = (angle + 10) % 360;
			postInvalidateOnAnimation();
		} else {
			String text = "上拉加载更多";
			canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, baseline, textPaint);
		}
	}
}
