/*
 * Displays a drawable through an image matrix that the view manages itself. fitImage resets the
 * matrix to a centered fit whenever the drawable or the size changes, and records that scale as
 * fitScale. Pinch, double-tap and drag then post further scales and translations onto the same
 * matrix. Zoom is clamped between fitScale and four times it, and keepInBounds recentres the image
 * or pulls it back after every change. Each touch event feeds the pinch detector, the double-tap
 * detector and the pan tracker in turn.
 */
package com.bralaren.util.ZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先整张居中显示，双指缩放（最大放大到4倍），放大后单指拖动，双击在原大和2倍之间切换
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	/**
	 * The single matrix that holds the current transform; every gesture changes it in place and
	 * then applies it with setImageMatrix.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * Scratch array that currentZoom uses to read the matrix entries.
	 */
	private final float[] values = new float[9];
	/** 整张居中显示时的缩放比例 */
	private float fitScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Average pointer position from the previous event, used to compute pan deltas.
	 */
	private float lastX;
	private float lastY;
	/**
	 * Pointer count seen on the previous event; a change resets the pan anchor.
	 */
	private int lastPointerCount;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// MATRIX scale type is required for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The threshold is 1.01 rather than 1, so rounding error after zooming back does
				// not count as zoomed. At zoom 1 the target is 2 and the factor is 2; at zoom 3
				// the target is 1 and the factor is 1/3.
				float target = currentZoom() > 1.01f ? 1f : DOUBLE_TAP_ZOOM;
				zoom(target / currentZoom(), e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * 整张图片居中放进控件
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		// An unsized view, or a drawable without an intrinsic size, leaves the matrix unchanged;
		// onSizeChanged calls this again once the view has a size.
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// Example: a 1000x500 image in a 500x500 view gives fitScale 0.5, so it shows at 500x250
		// with a 125 px offset above and below.
		fitScale = Math.min(w / dw, h / dh);
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((w - dw * fitScale) / 2f, (h - dh * fitScale) / 2f);
		setImageMatrix(matrix);
	}

	/** 相对整张显示时放大的倍数 */
	private float currentZoom() {
		matrix.getValues(values);
		// Dividing by fitScale makes 1 mean the fitted size, whatever the image resolution.
		return values[Matrix.MSCALE_X] / fitScale;
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		float zoom = currentZoom();
		// Example: at zoom 3.5, a pinch factor of 1.5 would give 5.25, which is clamped to 4, so
		// the applied factor becomes 4/3.5 ≈ 1.14.
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		factor = target / zoom;
		matrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
		setImageMatrix(matrix);
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空边
	 */
	private void keepInBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// mapRect gives the image's displayed rectangle under the current matrix.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float w = getWidth();
		float h = getHeight();
		float dx = 0;
		float dy = 0;
		// On an axis where the image fits, it is centred; on an axis where it is larger, a gap at
		// either edge is closed by moving that edge to the view border.
		if (rect.width() <= w) {
			dx = (w - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() <= h) {
			dy = (h - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		int count = event.getPointerCount();
		float x = 0;
		float y = 0;
		// Panning follows the average of all pointers.
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		// When the pointer count changes, the anchor is reset to the new average, so adding or
		// lifting a finger does not make the image jump.
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Panning is skipped during a pinch and at the fitted size, where keepInBounds
				// would centre the image anyway.
				if (!scaleDetector.isInProgress() && currentZoom() > 1f) {
					matrix.postTranslate(x - lastX, y - lastY);
					keepInBounds();
					setImageMatrix(matrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastPointerCount = 0;
				break;
			default:
				break;
		}
		// Consuming every event keeps the gesture stream coming to this view while it has a
		// drawable.
		return true;
	}
}
