/*
 * Stand-in for the badge view of the unserved q.rorbin badgeview library (q.rorbin.badgeview).
 * Why: no registry here serves the library. A small working badge: bound to a target view it sits
 * in the overlay of the target's parent over the target's bounds and draws the number (99+ above
 * 99) in a red round mark at the chosen gravity; 0 hides it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class QBadgeView extends View implements Badge {

	private View target;
	private ViewGroup host;
	private int number;
	private int gravity = Gravity.END | Gravity.TOP;
	private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	private final OnLayoutChangeListener follow = new OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
				int oldRight, int oldBottom) {
			place();
		}
	};

	public QBadgeView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		background.setColor(Color.parseColor("#E84E40"));
		text.setColor(Color.WHITE);
		text.setTextSize(11 * density);
		text.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public Badge bindTarget(View target) {
		if (this.target != null) {
			this.target.removeOnLayoutChangeListener(follow);
		}
		this.target = target;
		if (target != null) {
			target.addOnLayoutChangeListener(follow);
		}
		place();
		return this;
	}

	/** Sits in the overlay of the target's parent, over the target. */
	private void place() {
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		if (parent instanceof ViewGroup && parent != host) {
			if (host != null) {
				host.getOverlay().remove(this);
			}
			host = (ViewGroup) parent;
			host.getOverlay().add(this);
		}
		layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
		invalidate();
	}

	@Override
	public Badge setBadgeGravity(int gravity) {
		this.gravity = gravity;
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeNumber(int number) {
		this.number = number;
		setVisibility(number == 0 ? GONE : VISIBLE);
		invalidate();
		return this;
	}

	@Override
	public int getBadgeNumber() {
		return number;
	}

	/** The text the badge shows, "" when hidden. */
	String badgeText() {
		if (number == 0) {
			return "";
		}
		return number > 99 ? "99+" : String.valueOf(number);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String label = badgeText();
		if (label.length() == 0) {
			return;
		}
		Paint.FontMetrics fm = text.getFontMetrics();
		float textHeight = fm.descent - fm.ascent;
		float pad = 3 * density;
		int h = (int) (textHeight + pad);
		int w = Math.max(h, (int) (text.measureText(label) + 2 * pad));
		Rect container = new Rect(0, 0, getWidth(), getHeight());
		Rect out = new Rect();
		Gravity.apply(gravity, w, h, container, out, getLayoutDirection());
		RectF mark = new RectF(out);
		canvas.drawRoundRect(mark, h / 2f, h / 2f, background);
		canvas.drawText(label, mark.centerX(), mark.centerY() - (fm.ascent + fm.descent) / 2, text);
	}
}
