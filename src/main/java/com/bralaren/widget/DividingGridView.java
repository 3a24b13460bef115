/*
 * After the children draw, strokes grid lines around each visible cell using the grid_line color.
 * Every cell gets top, left and bottom edges, and a right edge is added only for the last cell of
 * a row or the last child. The column count is taken as the grid width divided by the first
 * child's width.
 */
package com.bralaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.bralaren.activity.heimao.R;

public class DividingGridView extends GridView
{

	public DividingGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DividingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividingGridView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View view = getChildAt(0);
		// 没有子项时无需绘制分割线
		if (view == null)
			return;

		// Example: a 300-pixel grid with 100-pixel cells gives 3 columns.
		int columns = getWidth()/view.getWidth();
		int count = getChildCount();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.grid_line));
		for ( int i = 0; i < count; i++ )
		{
			View cellView = getChildAt(i);

			int row = i / columns;
			canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(), cellView.getTop(), paint);
			canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getLeft(), cellView.getBottom(), paint);

			// With 3 columns and 4 children, child 2 gets a right edge as the last in its row (2 %
			// 3 == 2), and child 3 gets one as the last child.
			if ( i % columns == columns-1 || i == count-1 )
			{
				canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
			}
			canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
		}
	}
}
