/*
 * Shows the scan submenu, with one tile for each scan function the stored user permissions grant.
 * initViews reads the semicolon-separated permission string from the userInfo preferences and
 * keeps only the six recognized function names. For each kept name it adds a Homefun with an icon
 * chosen by getDrawable to datas, and only then attaches the adapter. MyGridAdapter and
 * itemClickListener both read datas, so tile order, labels and navigation stay in step. The title
 * back button and the hardware back key close the screen.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bralaren.entity.Homefun;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

import java.util.ArrayList;
import java.util.List;

public class IndexScanActivity extends TabBaseActivity implements
		View.OnClickListener {

	private TextView title_name;
	private ImageButton title_back;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;

	private String[] item_name = new String[] { "发件", "到件", "派件", "留仓件" };
	private int[] item_icon = new int[] { R.drawable.index2_grid_item_3,
			R.drawable.index2_grid_item_5, R.drawable.index2_grid_item_4,
			R.drawable.index2_grid_item_6 };

	/**
	 * Holds one entry per granted scan function, in the order the permissions are stored. It is
	 * filled only in initViews, and the adapter reads it through getCount and getView.
	 */
	List<Homefun> datas = new ArrayList<Homefun>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);

		mContext = this;
		initViews();

	}

	private void initViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("扫描");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_state = (TextView) findViewById(R.id.title_state);

		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = getSharedPreferences("userInfo", 0);
		// If nothing is stored, the default is split into one empty string and no tile is added.
		// For example, "发件;;到件;其他" splits into four parts; the empty one is skipped and "其他" is
		// not recognized, so the tiles are 发件 and 到件.
		String[] permissions = sp.getString("user_permission", "").split(";");
		for (int i = 0; i < permissions.length; i++) {
			if (!TextUtils.isEmpty(permissions[i])) {
				// Only these six names become tiles, and a name listed twice yields two tiles.
				if (permissions[i].equals("发件") || permissions[i].equals("收件") || permissions[i].equals("到件")
						|| permissions[i].equals("派件") || permissions[i].equals("留仓件")
						|| permissions[i].equals("称重发件")) { // 判断是否有权限。
					Homefun homefun = new Homefun();
					homefun.setName(permissions[i]);
					homefun.setIcon(getDrawable(permissions[i]));
					datas.add(homefun);
				}
			}
		}

		// datas is complete before the adapter is attached and is not changed afterwards, so no
		// data-set notification is needed.
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Returns the icon for a recognized function name and 0 otherwise. initViews calls it only
	 * after filtering, so 0 is not reached there. Its String parameter makes it an overload, not
	 * an override, of Context.getDrawable(int).
	 */
	private int getDrawable(String name) {
		if (name.equals("发件"))
			return R.drawable.index2_grid_item_3;
		if (name.equals("到件"))
			return R.drawable.index2_grid_item_5;
		if (name.equals("派件"))
			return R.drawable.index2_grid_item_4;
		if (name.equals("留仓件"))
			return R.drawable.index2_grid_item_6;
		if (name.equals("收件"))
			return R.drawable.index2_grid_item_2;
		if (name.equals("称重发件"))
			return R.drawable.icon_chengzhong;
		return 0;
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

			// The name is matched instead of the position because the tile set differs per user.
			// For example, if only 到件 is granted, position 0 opens ComeScanActivity.
			String name = datas.get(position).getName();
			if (name.equals("收件")) { // 收件

				intent.setClass(mContext, Rec2Activity.class);

			} else if (name.equals("发件")) {
				intent.setClass(mContext, SendScanActivity.class);
			} else if (name.equals("到件")) {
				intent.setClass(mContext, ComeScanActivity.class);
			} else if (name.equals("派件")) {
				intent.setClass(mContext, DispScanActivity.class);
			} else if (name.equals("留仓件")) {
				intent.setClass(mContext, LiucangScanActivity.class);
			} else if (name.equals("称重发件")) {
				intent.setClass(mContext, WeightSendScanActivity.class);
			}
			startActivity(intent);
		}
	};

	private class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The tile count is the number of granted functions, not the length of item_name.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled tiles are refilled below, and a new tile is inflated only when the grid
			// supplies none.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}

			ImageView imageBtn = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground requires API 16, so older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageBtn.setBackground(getResources().getDrawable(
						datas.get(position).getIcon()));
			} else {
				imageBtn.setBackgroundDrawable(getResources().getDrawable(
						datas.get(position).getIcon()));
			}
			TextView grid_tv = SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			grid_tv.setText(datas.get(position).getName());

			return convertView;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and returns true to consume the key. Other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
