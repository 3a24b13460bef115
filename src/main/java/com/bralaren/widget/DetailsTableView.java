/*
 * Adds no behavior to TableLayout; both constructors only forward to the superclass.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class DetailsTableView extends TableLayout {

	public DetailsTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsTableView(Context context) {
		super(context);
	}
}
