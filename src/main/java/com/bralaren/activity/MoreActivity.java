/*
 * Acts as the "more" tab: it offers settings, update check, about and logout. Update check and
 * confirmed logout both run More2AsyncTask, with 2 and 1 as the second argument. Settings and
 * about open their own activities. The title back button and the hardware back key do not finish
 * this activity; instead they switch HomeActivity's tab group back to the index tab.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.More2AsyncTask;

public class MoreActivity extends TabBaseActivity {

	private View systemSettings, checkUpdate, aboutUs, logout;

	// 标题栏
	private ImageButton title_back;
	private TextView title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more2);
		findViews();
	}

	/**
	 * 描述：初始化UI控件
	 */
	private void findViews() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_state = (TextView)findViewById(R.id.title_state);
		title_name.setText(R.string.radioMore);
		title_back.setOnClickListener(viewClick);

		systemSettings = findViewById(R.id.system_settings);
		checkUpdate = findViewById(R.id.check_update);
		aboutUs = findViewById(R.id.about_us);
		logout = findViewById(R.id.logout);

		systemSettings.setOnClickListener(viewClick);
		checkUpdate.setOnClickListener(viewClick);
		aboutUs.setOnClickListener(viewClick);
		logout.setOnClickListener(viewClick);
	}

	/**
	 * 描述：界面点击事件
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				back();
				break;
			case R.id.system_settings:
				Intent it = new Intent(MoreActivity.this,
						SettingsActivity.class);
				startActivity(it);
				break;
			case R.id.check_update:
				checkUpp();
				break;
			case R.id.about_us:
				Intent i = new Intent(MoreActivity.this, AboutActivity.class);
				startActivity(i);
				break;
			case R.id.logout:
				logout();
				break;
			}
		}
	};

	/**
	 * 描述：检查更新
	 */
	private void checkUpp() {
		// Runs the same task class as logout, built with 2 instead of 1.
		new More2AsyncTask(this, 2).execute();
	}

	/**
	 * 描述：注销
	 */
	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要注销吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", dialogClick);
		builder.setNegativeButton("取消", dialogClick);
		AlertDialog dialog = builder.create();
		// The confirmation dialog is not shown once the activity is finishing.
		if (!isFinishing() && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * 描述：注销对话框点击事件
	 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the confirm button starts the logout task. Cancel just lets the dialog close.
			if (which == AlertDialog.BUTTON_POSITIVE) {
				new More2AsyncTask(MoreActivity.this, 1).execute();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so it does not finish the activity. It switches tabs
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 描述：点击返回键
	 */
	private void back() {
		// The static tab group may not be set, in which case back does nothing.
		if (HomeActivity.mTabButtonGroup != null) {
			HomeActivity.mTabButtonGroup.check(R.id.radio_index);
		}
	}
}
