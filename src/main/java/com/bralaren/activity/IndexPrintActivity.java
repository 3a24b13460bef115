/*
 * Shows the print submenu as a grid of tiles, each of which opens one print screen. onCreate sets
 * the shared second-level layout before initViews, which binds the title text and back button,
 * attaches MyGridAdapter and registers the item click listener. The adapter builds each tile from
 * item_name and item_icon at the same index, and the listener turns the tapped position into the
 * activity to start. The back button in the title bar and the hardware back key both finish the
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
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

public class IndexPrintActivity extends TabBaseActivity implements
		View.OnClickListener {

	private TextView title_name;
	private ImageButton title_back;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	
	/**
	 * Grid order matters: the click switch sends position 0 to PrintSubActivity and position 1 to
	 * PrintMainbillActivity, so reordering here needs the same change there.
	 */
	private String[] item_name = new String[] { "打印子单" , "打印主单" };
	/**
	 * Indexed by the same position as item_name, so it must be no shorter than item_name.
	 */
	private int[] item_icon = new int[]{R.drawable.index2_grid_item_2,R.drawable.index2_grid_item_6};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);

		// Held for the adapter and listener, which need a Context to inflate tiles and build
		// intents.
		mContext = this;
		initViews();
	}

	private void initViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("打印");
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

			// Positions follow the item_name order.
			switch (position) {
			case 0:
				intent.setClass(mContext, PrintSubActivity.class);
				break;
			case 1:
				intent.setClass(mContext, PrintMainbillActivity.class);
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

		/**
		 * Silences the warnings for setBackgroundDrawable and the single-argument
		 * Resources.getDrawable used below.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view is inflated only when the grid has no recycled tile to hand over. Otherwise
			// the old tile is refilled.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}

			ImageView imageBtn = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground is available only from API 16, and older versions take the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageBtn.setBackground(getResources().getDrawable(item_icon[position]));
			} else {
				imageBtn.setBackgroundDrawable(getResources().getDrawable(item_icon[position]));
			}
			TextView grid_tv = SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			grid_tv.setText(item_name[position]);

			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and returns true so it is not handled again. Other keys
		// pass to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
