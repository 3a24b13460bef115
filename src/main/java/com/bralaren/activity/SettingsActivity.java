/*
 * Settings screen. Three check boxes save their flags to shared preferences. A single-choice
 * dialog picks the scan source and stores it on the application object. A confirm dialog wipes the
 * database tables and ends the activity, and one row opens the password reset screen. Clicks on
 * the back button and on the setting rows all go through one listener that dispatches on view id.
 * The chosen scanner is kept as a list position in checked: onCreate seeds it from the
 * application's current type, and after that it changes only when the dialog's OK button is
 * pressed.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;
import com.bralaren.scanner.ScannerType;
import com.bralaren.util.DBHelper;

public class SettingsActivity extends ItemBaseActivity {
	private View resetpw, cleardb, selectScanner;
	private CheckBox notCapCheckBox,autoUpload,requiredBtDeviceCB;
	private AlertDialog clearDialog;

	/**
	 * Serves the back button and the three clickable rows, each registered in findViews; any other
	 * id is ignored.
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.settings_resetpw:
				resetPW();
				break;
			case R.id.settings_selectscanner:
				showSelectScannerDialog();
				break;
			case R.id.settings_cleardb:
				showClearDialog();
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 0 摄像头 1 振中 2 A6+
	 */
	AlertDialog scanDialog;
	/**
	 * Display order must match the position mapping in scannerTypeToPosition and setScanner:
	 * indexes 0, 1 and 2 pair with zxing, zhenzhong and a6plus.
	 */
	String[] items = { "摄像头", "振中", "A6+" };
	/**
	 * Position of the last confirmed scan source; it is the preselected row each time the dialog
	 * opens.
	 */
	int checked = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViews();
		checked = scannerTypeToPosition(((BaseApplication) getApplication())
				.getScannerType());
	}

	/**
	 * Maps the stored scanner type to its row in items; a type outside the three cases falls back
	 * to row 0, the camera entry.
	 */
	private int scannerTypeToPosition(ScannerType scannerType) {
		switch (scannerType) {
		case zxing:
			return 0;
		case zhenzhong:
			return 1;
		case a6plus:
			return 2;
		default:
			return 0;
		}

	}

	ImageButton title_back;
	TextView title_name;

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("系统设置");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		title_state = (TextView) findViewById(R.id.title_state);

		resetpw = findViewById(R.id.settings_resetpw);
		cleardb = findViewById(R.id.settings_cleardb);
		notCapCheckBox = (CheckBox) findViewById(R.id.not_cap);
		// Each saved flag is applied before its listener is attached, so restoring a box's state
		// does not trigger a preference write; the two boxes below follow the same order.
		notCapCheckBox.setChecked(notCap);
		notCapCheckBox.setOnCheckedChangeListener(checkChanged);
		
		requiredBtDeviceCB= (CheckBox) findViewById(R.id.required_bt_device);
		requiredBtDeviceCB.setChecked(requiredBT);
		requiredBtDeviceCB.setOnCheckedChangeListener(checkChanged);
		
		autoUpload = (CheckBox) findViewById(R.id.pre_2_min_auto_upload_checkbox);
		autoUpload.setChecked(autoUpload2Min);
		autoUpload.setOnCheckedChangeListener(checkChanged);
		
		autoUpload = (CheckBox) findViewById(R.id.pre_2_min_auto_upload_checkbox);
		autoUpload.setOnCheckedChangeListener(checkChanged);
		selectScanner = findViewById(R.id.settings_selectscanner);
		selectScanner.setOnClickListener(viewClick);
		resetpw.setOnClickListener(viewClick);
		cleardb.setOnClickListener(viewClick);
	}

	/**
	 * 选择扫描源dialog
	 */
	private void showSelectScannerDialog() {
		// Resets the pending choice so that a row tapped in an earlier, cancelled dialog is not
		// applied by OK.
		checkedTemp = checked;
		// A fresh dialog is built on every call, with checked as the preselected row.
		scanDialog = new AlertDialog.Builder(this).setTitle("选择扫描源")
				.setSingleChoiceItems(items, checked, selectDialogClick)
				.setPositiveButton("确定", selectDialogClick)
				.setNegativeButton("取消", selectDialogClick).create();
		// Shows the dialog only while the activity is not finishing and this dialog is not already
		// on screen.
		if (scanDialog != null && !isFinishing() && !scanDialog.isShowing())
			scanDialog.show();
	}

	/**
	 * Row tapped in the open dialog but not yet confirmed; its initializer runs at construction,
	 * before onCreate, so it starts at 0.
	 */
	int checkedTemp = checked;

	DialogInterface.OnClickListener selectDialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dialog button constants are negative, so any other value of which is a row index
			// from the single-choice list. For example, tapping the second row sets checkedTemp to
			// 1; OK then copies 1 to checked, and setScanner stores zhenzhong. Cancel leaves
			// checked unchanged.
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			case DialogInterface.BUTTON_POSITIVE:
				checked = checkedTemp;
				setScanner();
				break;
			default:
				checkedTemp = which;
				break;
			}

		}
	};

	private void setScanner() {
		// Starts from zxing, so a position outside 0 to 2 stores the camera source.
		ScannerType type = ScannerType.zxing;
		switch (checked) {
		case 0:
			type = ScannerType.zxing;
			break;
		case 1:
			type = ScannerType.zhenzhong;
			break;
		case 2:
			type = ScannerType.a6plus;
			break;
		default:
			break;
		}
		((BaseApplication) this.getApplication()).setScannerType(type);
	}

	private void showClearDialog() {
		// Built once on first use and reused on later calls.
		if (clearDialog == null)
			createClearDialog();
		if (!isFinishing() && clearDialog != null
				&& !clearDialog.isShowing()) {
			clearDialog.show();
		}
	}

	private void createClearDialog() {
		clearDialog = new AlertDialog.Builder(this).setTitle("清空数据")
				.setMessage("确定要清空所有的数据吗?").setPositiveButton("确定", dialogClick)
				.setNegativeButton("取消", dialogClick).create();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				clearDB();
			}
		}
	};

	private void resetPW() {
		Intent intent = new Intent(this, ResetpwActivity.class);
		startActivity(intent);
	}

	/**
	 * Reached only from the positive button of the confirm dialog; the tables are deleted before
	 * onDataCleared closes the screen.
	 */
	private void clearDB() {
		(new DBHelper(this)).deleteTables();
		onDataCleared();
	}

	private void onDataCleared() {
		((BaseApplication) getApplication()).cancle(this);
		finish();
	}

	/**
	 * These three ids are persisted, each with a synchronous commit(). Any other box falls to
	 * default and is not saved.
	 */
	CompoundButton.OnCheckedChangeListener checkChanged = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Each case sets the in-memory field and writes the same value to sp. The Bluetooth
			// flag is stored under the key requireBT, which differs from its field name
			// requiredBT.
			switch (buttonView.getId()) {
			case R.id.not_cap:
				notCap = isChecked;
				sp.edit().putBoolean("notCap", isChecked).commit();
				break;
			case R.id.required_bt_device:
				requiredBT = isChecked;
				sp.edit().putBoolean("requireBT", isChecked).commit();
				break;
			case R.id.pre_2_min_auto_upload_checkbox:
				autoUpload2Min = isChecked;
				sp.edit().putBoolean("autoUpload2Min", isChecked).commit();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected String getBillCode() {
		return null;
	}

	@Override
	public void onPostExecuteCallBack(Message<?> obj) {

	}
}
