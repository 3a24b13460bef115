/*
 * Makes a RelativeLayout checkable by passing its check state to a descendant CheckedTextView
 * found after inflation. Until that child is found, or if there is none, isChecked returns false
 * and setChecked and toggle do nothing.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable
{
	private CheckedTextView _checkbox;
	
	public CheckedRelativeLayout( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookup matches the view tag string, so the child in the XML must carry the tag
		// "CheckedTextView". It runs here because the children do not exist before inflation
		// finishes.
		_checkbox = (CheckedTextView)this.findViewWithTag("CheckedTextView");
	}

	@Override
	public boolean isChecked() {
		return _checkbox != null ?_checkbox.isChecked():false;
	}

	@Override
	public void setChecked(boolean checked) {
		if( _checkbox != null )
		{
			_checkbox.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		if( _checkbox != null )
		{
			this._checkbox.toggle();
		}
	}

}
