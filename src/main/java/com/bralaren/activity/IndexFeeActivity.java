/*
 * Shows the fee submenu as a grid of tiles, each of which opens one fee screen. onCreate sets the
 * shared second-level layout first, because initViews then looks up the title bar and grid in it,
 * sets the adapter and attaches the click listener. MyGridAdapter draws each tile from the
 * parallel arrays item_name and item_icon, and itemClickListener maps the tapped position to the
 * activity it starts. The title back button and the hardware back key both close the screen.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

/**
 * 二级目录界面_费用
 * 
 * 
 */
public class IndexFeeActivity extends TabBaseActivity implements
		View.OnClickListener {

	private TextView title_name;
	private ImageButton title_back;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;

	/**
	 * Tile labels in grid order. getCount uses this length, and the click switch relies on the
	 * same order: position 0 opens FeeApplyActivity and position 1 opens FeeCertainActivity.
	 */
	private String[] item_name = new String[] { "费用申请", "费用确认" };
	/**
	 * Background drawables matched to item_name by index. It needs at least as many entries as
	 * item_name, or getView fails on the extra positions.
	 */
	private int[] item_icon = new int[] { R.drawable.index2_grid_item_2,
			R.drawable.index2_grid_item_6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);

		// Kept so the inner adapter and click listener can inflate views and build intents against
		// this activity.
		mContext = this;
		initViews();

	}

	private void initViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("费用管理");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_state = (TextView) findViewById(R.id.title_state);

		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: // 点击返回按钮
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Item点击事件监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent();
			Logs.i(getClass(), "position = " + position);

			// Cases follow the item_name order.
			switch (position) {
			case 0:
				intent.setClass(mContext, FeeApplyActivity.class);
				break;
			case 1:
				intent.setClass(mContext, FeeCertainActivity.class);
				break;
			default:
				break;
			}

			startActivity(intent);
		}
	};

	private class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return item_name.length;
		}

		@Override
		public Object getItem(int position) {
			return item_name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled tile is reused as is, and only its icon and text are reset below. A new
			// tile is inflated only when the grid offers none.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}

			ImageView imageBtn = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// View.setBackground exists only from API 16, so older devices fall back to the
			// deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageBtn.setBackground(getResources().getDrawable(
						item_icon[position]));
			} else {
				imageBtn.setBackgroundDrawable(getResources().getDrawable(
						item_icon[position]));
			}
			TextView grid_tv = SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			grid_tv.setText(item_name[position]);

			return convertView;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after finish consumes the back key, and every other key goes to the
		// superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
