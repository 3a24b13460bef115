/*
 * A table with a fixed first column and other columns that scroll horizontally, the title and
 * content scroll views being linked so they move together. Calls must come in order: setWidths,
 * then setTitle, which stores the column keys and fixes the column count, then setModel, which
 * builds one fixed row and one scrolling row per map. Every row is tagged with its index in the
 * list. In the first column, at most one row can be selected, tracked by hasSelected,
 * selectedIndex and tempLayout. Click events go to the hosting ItemBaseActivity, and if a handler
 * throws, the exception text is mailed and the selection is cleared.
 */
package com.bralaren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.util.ToastUtils;
import com.obratec.crash_mail.CrashHandler;
import com.obratec.crash_mail.SendMail;

import java.util.List;
import java.util.Map;

/**
 * 明细列表：第一列固定，其余列可横向滚动<br/>
 * 标题与内容的滚动条互相联动<br/>
 * 
 *
 */
public class DetailsListView extends BaseRelativeLayout{

	/**
	 * This is set only when the context is an ItemBaseActivity. Otherwise it stays null and every
	 * callback is skipped.
	 */
	ItemBaseActivity activity;
	/**
	 * Only the length of this array is read; it sets how many columns setTitle and setModel build.
	 */
	private TextView[] titleView;
	private LinearLayout fixTitle;
	private LinearLayout moveableTitle;
	private LinearLayout fixContent;
	private LinearLayout moveableContent;

	/**
	 * This value is only stored and returned; no layout code here reads it.
	 */
	private int screenWidth = 0;//屏幕宽度
	/**
	 * Widths are indexed by column, so the array needs at least as many entries as there are
	 * titles.
	 */
	private int[] widths;// 根据控件数量输入对应宽度
	/**
	 * These are map keys by column index, set in setTitle and read per cell in setModel.
	 */
	private String[] columns;

	Resources res;
	
	private boolean hasSelected = false;
	/**
	 * -1 means no selection. The value is only compared while hasSelected is true.
	 */
	private int selectedIndex = -1;

	/**
	 * This holds the selected row so clearSelected can reset its selected state.
	 */
	private LinearLayout tempLayout = null;
	
	View.OnClickListener firstColumnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				LinearLayout view = (LinearLayout) v;
				int tag = (Integer) view.getTag();
				// Example: with row 2 selected, a tap on row 5 only shows a toast, while a tap on
				// row 2 deselects it. After a deselect, hasSelected is false, so any row can be
				// picked next.
				if (hasSelected && selectedIndex != tag) {// 一个选中其他不可点
					ToastUtils.show(activity, "当前已有选中项");
					return;
				}
				view.setSelected(!view.isSelected());
				hasSelected = view.isSelected();
				tempLayout = hasSelected ? view : null;
				if (activity != null)
					activity.onFirstColumnSelectedChange(tag, hasSelected);
				// The tag is stored even on a deselect, which has no effect because hasSelected
				// gates the check above.
				selectedIndex = tag;
			}
			catch(Exception ex)
			{
				// For a failing handler, the stack text is mailed and the selection is reset so
				// the row state does not stay stuck.
				String message = CrashHandler.exceptionToString(ex);
				new SendMail(context, "DetailsListView firstColumnClick\n" + message).send();
				clearSelected();
			}
		}
	};
	
	View.OnLongClickListener detailLongClick = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			try {
				LinearLayout view = (LinearLayout) v;
				if (activity != null)
					activity.onDetailsItemLongClick((Integer) view.getTag());
			}
			catch(Exception ex)
			{
				String message = CrashHandler.exceptionToString(ex);
				new SendMail(context, "DetailsListView detailLongClick\n" + message).send();
				clearSelected();
			}
			// Returning true consumes the long press, so releasing the finger does not also fire
			// detailClick.
			return true;
		}
	};
	
	View.OnClickListener detailClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				LinearLayout view = (LinearLayout) v;
				if (activity != null)
					activity.onDetailsClick((Integer) view.getTag());
			}
			catch(Exception ex)
			{
				String message = CrashHandler.exceptionToString(ex);
				new SendMail(context, "DetailsListView detailClick\n" + message).send();
				clearSelected();
			}
		}
	};
	
	/**
	 * The tag read here is on the cell TextView itself, set in setModel, rather than on its row.
	 */
	View.OnClickListener imgClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				TextView view = (TextView) v;
				if (activity != null)
					activity.onImgClick((Integer) view.getTag());
			}
			catch(Exception ex)
			{
				String message = CrashHandler.exceptionToString(ex);
				new SendMail(context, "DetailsListView imgClick\n" + message).send();
				clearSelected();
			}
		}
	};
	
	public DetailsListView(Context context) {
		super(context);
		init(context);
	}

	public DetailsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Removes the previous title containers so that setTitle replaces the titles instead of adding
	 * to them.
	 */
	private void clearTitleAllViews() {
		if (fixTitle.getChildCount() > 0) {
			fixTitle.removeAllViews();
		}
		if (moveableTitle.getChildCount() > 0) {
			moveableTitle.removeAllViews();
		}
	}

	private void clearContentAllViews() {
		if (fixContent.getChildCount() > 0) {
			fixContent.removeAllViews();
		}
		if (moveableContent.getChildCount() > 0) {
			moveableContent.removeAllViews();
		}
	}

	/**
	 * Only containers that received children are added. With a single title, the moveable
	 * container is empty and left out.
	 */
	private void addTitleViews(LinearLayout fix, LinearLayout moveable) {
		if (fix.getChildCount() > 0) {
			fixTitle.addView(fix);
		}
		if (moveable.getChildCount() > 0) {
			moveableTitle.addView(moveable);
		}
	}

	private void addContentViews(LinearLayout fix, LinearLayout moveable) {
		if (fix.getChildCount() > 0) {
			fixContent.addView(fix);
		}
		if (moveable.getChildCount() > 0) {
			moveableContent.addView(moveable);
		}
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	protected void init(Context context) {
		this.context = context;
		res = this.context.getResources();
		if(context instanceof ItemBaseActivity) {
			activity = (ItemBaseActivity) context;
		}
		LayoutInflater.from(context).inflate(R.layout.problem2_listscroll, this);

		CustomHorizontalScrollView headerScroll = (CustomHorizontalScrollView) findViewById(R.id.market_horizontal_moveable_title_scroll);

		headerScroll.setTouchAble(true);

		CustomHorizontalScrollView rightScroll = (CustomHorizontalScrollView) findViewById(R.id.market_horizontal_moveable_content_scroll);
		rightScroll.setTouchAble(true);

		// 标题与内容的滚动条互相联动
		headerScroll.setLinkageHorizontalScrollView(rightScroll);
		// Each scroll view forwards to the other, so dragging either the titles or the rows
		// scrolls both.
		rightScroll.setLinkageHorizontalScrollView(headerScroll);

		fixTitle = (LinearLayout) findViewById(R.id.market_title_fix_name);
		moveableTitle = (LinearLayout) findViewById(R.id.market_horizontal_moveable_title);
		fixContent = (LinearLayout) findViewById(R.id.market_title_fix_content);
		moveableContent = (LinearLayout) findViewById(R.id.market_horizontal_moveable_content);
	}

	public void setWidths(int[] column) {
		this.widths = column;
	}
	
	public boolean isHasSelected() {
		return hasSelected;
	}

	/**
	 * 设置列表内容，数据按倒序显示
	 * @param maplist 数据信息
	 * @param imgColumn imgColumn列 自定义
	 * @param firstClick 是否允许titles[0]位置点击
	 * @param detailClick 详细是否可点击
	 */
	public void setModel(final List<Map<String, CharSequence>> maplist,
			final int imgColumn, boolean firstClick, boolean detailClick) {

		// One set of wrap-content params is shared by both column containers and by every row.
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout fix = new LinearLayout(context);
		LinearLayout moveable = new LinearLayout(context);
		fix.setOrientation(LinearLayout.VERTICAL);
		moveable.setOrientation(LinearLayout.VERTICAL);
		//实现分割条目
		 fix.setBackgroundResource(R.color.solid_black);
		 moveable.setBackgroundResource(R.color.solid_black);
		
		fix.setLayoutParams(lp);
		moveable.setLayoutParams(lp);

		// Rows are built from last to first, so a list of 3 shows tags 2, 1, 0 from top to bottom.
		// A null list builds no rows, but the old content is still removed below.
		for (int i = maplist == null ? -1 : maplist.size() - 1; maplist != null && i >= 0; i--) {
			LinearLayout ll1 = new LinearLayout(context);
			LinearLayout ll2 = new LinearLayout(context);
			ll1.setTag(i);
			ll2.setTag(i);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			if(firstClick) {
				ll1.setClickable(true);
				ll1.setOnClickListener(firstColumnClick);
			}
			// A long press on a content row is consumed, so releasing the finger after one does
			// not also fire detailClick.
			if(detailClick) {
				ll2.setClickable(true);
				ll2.setOnLongClickListener(detailLongClick);
				ll2.setOnClickListener(this.detailClick);
			}
			ll1.setBackgroundResource(R.drawable.layout_click_selector);
			ll2.setBackgroundResource(R.drawable.layout_click_selector);
			
			Map<String, CharSequence> map = maplist.get(i);

			for (int j = 0; j < titleView.length; j++) {
				
				TextView view = new TextView(context);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				view.setSingleLine();
				
				// A missing key or a null value shows as an empty cell.
				CharSequence value = map.containsKey(columns[j]) ? map.get(columns[j]) : "";
				if(value==null)
					value="";
				view.setText(value);
				view.setWidth(widths[j]);
				view.setTextColor(getResources().getColor(R.color.solid_white));
				
				// Cell height comes from the same dimension as the title cells, so rows line up
				// with the titles.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)res.getDimension(R.dimen.details_height));
				// Column 0 goes to the fixed row and the rest go to the scrolling row.
				if (j == 0) {
					ll1.addView(view, layoutParams);
				} else {
					ll2.addView(view, layoutParams);
					// This check runs only for columns 1 and up, so an imgColumn of 0 or outside
					// 1..titles-1 makes no cell clickable.
					if(j == imgColumn) {
						view.setClickable(true);
						view.setTag(i);
						view.setBackgroundResource(R.drawable.layout_click_selector);
						view.setOnClickListener(imgClick);
					}
				}
			}

			fix.addView(ll1, lp);
			moveable.addView(ll2, lp);
		}

		// The selection is cleared before the rows are swapped, so the old selected row loses its
		// state and the stale index is dropped.
		clearSelected();
		clearContentAllViews();
		addContentViews(fix, moveable);
	}

	/**
	 * Calling this again is harmless: it resets the three selection fields each time.
	 */
	public void clearSelected() {
		if(tempLayout != null)
			tempLayout.setSelected(false);
		hasSelected = false;
		selectedIndex = -1;
		tempLayout = null;
	}
	
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	/**
	 * 
	 * @param titles 标题列的title
	 * @param columns 与titles个数一致传入map
	 */
	public void setTitle(final String[] titles,final String[] columns) {
		 // widths must already be set, because each title cell reads widths[i].
		 this.columns = columns;
		titleView = new TextView[titles.length];

		LinearLayout fix = new LinearLayout(context);
		LinearLayout moveable = new LinearLayout(context);

		for (int i = 0; i < titleView.length; i++) {
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			view.setText(titles[i]);
			view.setWidth(widths[i]);
			view.setBackgroundResource(R.drawable.text_bg);
			view.setTextColor(getResources().getColor(R.color.solid_black));
			view.setTypeface(null, Typeface.BOLD);

			// Titles use bold black text on text_bg, unlike the white content cells.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)res.getDimension(R.dimen.details_height));
			if (i == 0) {
				fix.addView(view, lp);
			} else {
				moveable.addView(view, lp);

			}
		}
		
		clearTitleAllViews();
		addTitleViews(fix, moveable);
	}
	
	/**
	 * Removes the rows and clears the selection; titles stay as they were.
	 */
	public void noData() {
		clearSelected();
		clearContentAllViews();
	}
}
