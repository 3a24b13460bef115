/*
 * Shows the order-entry submenu as a grid of tiles, each of which opens one entry screen. onCreate
 * sets the shared second-level layout and then initViews reads the signed-in user, sets the title,
 * wires the back button and attaches MyGridAdapter and the click listener to the grid. The adapter
 * renders tiles from the parallel arrays item_name and item_icon, and the listener chooses the
 * activity by tapped position. Both the title back button and the hardware back key finish the
 * activity.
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
import com.bralaren.entity.User;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

/**
 * 二级目录界面_录单
 * 
 * 
 */
public class IndexRecordActivity extends TabBaseActivity implements
		View.OnClickListener {

	private TextView title_name;
	private ImageButton title_back;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;

	/**
	 * Grid order drives navigation: position 0 opens RecordActivity and position 1 opens
	 * RecordScanActivity, so the labels and the click switch must change together.
	 */
	private String[] item_name = new String[] { "手工录单", "运单编辑" };
	/**
	 * Matched to item_name by index, so it must have at least as many entries as item_name.
	 */
	private int[] item_icon = new int[] { R.drawable.icon_record,
			R.drawable.icon_record2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);

		// Set before initViews so the inner adapter and listener have a Context for inflating and
		// for intents.
		mContext = this;
		initViews();

	}

	private void initViews() {

		title_name = (TextView) findViewById(R.id.title_name);

		String radioIndex = getResources().getString(R.string.radioIndex);
		// getUser_2 may return null, so the employee and site names are read only behind the check
		// below.
		User user = baseApp.getUser_2();
		String mTitle = "";
		if (user != null) {
			mTitle = user.getEmpName() + "-"
					+ user.getSiteName();
		}
		mTitle = "录单";
		title_name.setText(mTitle);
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
				intent.setClass(mContext, RecordActivity.class);
				break;
			case 1:
				intent.setClass(mContext, RecordScanActivity.class);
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
			// A recycled tile from the grid is refilled rather than inflated again. A new view is
			// inflated only when convertView is null.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}

			ImageView imageBtn = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground was added in API 16, and earlier devices use the deprecated
			// setBackgroundDrawable instead.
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
		// Finishing here and returning true consumes the back key. Any other key is left to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
