/*
 * A compound counter that inflates a layout with plus and minus buttons and a text field. Each
 * click moves the value one step within 1..maxData, wrapping at both ends, and then reports the
 * new text to the listener. The text must hold an integer before a click, for example one set
 * through setDate. maxData should be set through setMaxDate before the buttons are used.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

/**
 * 自定义控件，实现点击按钮循环增加或减少数值。
 * 
 *
 */
public class DataView extends LinearLayout {

	private LayoutInflater inflater;
	private LinearLayout plus;
	private LinearLayout minus;
	private TextView text;
	
	/**
	 * With the default of 0, plus always yields "1" (0 < 0 is false) and minus from 1 yields "0".
	 */
	private int maxData=0;
	
	private OnTextChangeListener listener;
	
	public interface OnTextChangeListener {
		void onTextChange(String value);
	}
	
	/**
	 * One listener serves both buttons and picks the action by view id.
	 */
	private OnClickListener viewListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.data_view_minus:
				
				doMinus();
				
				break;
			case R.id.data_view_plus:
				
				doPlus();
				
				break;

			default:
				break;
			}
		}
	};
	
	public DataView(Context context) {
		super(context);
		initViews(context);
	}
	
	public DataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public DataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		inflater=LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children to this LinearLayout, so
		// the lookups below search this view.
		View view=inflater.inflate(R.layout.data_view_layout, this);
		plus=(LinearLayout) view.findViewById(R.id.data_view_plus);
		minus=(LinearLayout) view.findViewById(R.id.data_view_minus);
		text=(TextView) view.findViewById(R.id.data_view_text);
		
		plus.setOnClickListener(viewListener);
		minus.setOnClickListener(viewListener);
		
	}
	
	public void setMaxDate(int maxData) {
		this.maxData=maxData;
	}
	
	public int getDate() {
		// Integer.valueOf throws NumberFormatException if the text is not an integer.
		int date=Integer.valueOf(text.getText().toString());
		return date;
	}
	
	public void setDate(int date) {
		text.setText(String.valueOf(date));
	}
	
	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.listener=listener;
	}
	
	private void doPlus() {
		int value=Integer.valueOf(text.getText().toString());
		// Example with maxData 5: a value of 3 becomes 4, and a value of 5 wraps to "1".
		if (value<maxData) {
			text.setText(String.valueOf(value+1));
		}else {
			text.setText("1");
		}
		// The listener fires only after button clicks, never after setDate.
		if (null!=listener) {
			listener.onTextChange(text.getText().toString());
		}
	}
	
	private void doMinus() {
		int value=Integer.valueOf(text.getText().toString());
		// Example with maxData 5: a value of 1 wraps to "5".
		if (value>1) {
			text.setText(String.valueOf(value-1));
		}else {
			text.setText(""+maxData);
		}
		if (null!=listener) {
			listener.onTextChange(text.getText().toString());
		}
	}
	
	
	
	
}
