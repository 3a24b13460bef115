/*
 * Each test logs in through StartScreens, opens the more tab and presses its buttons. It then
 * checks the toasts, dialogs, started screens and stored preferences that the app leaves behind.
 * Started activities are taken from Robolectric's queue: nextIntent only inspects an intent, while
 * Screens.next also starts the screen it names so the test can go on. Rows a test adds to the
 * backend, and the password it changes, are restored in finally blocks so that later tests find
 * the seeded data.
 */
package com.bralaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.scanner.ScannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The home screen's "more" tab: update check, about, logout, settings and the password change. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Removes the intent from the queue, so a second call answers the screen started after it, or
	 * null.
	 */
	static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Waits until the latest dialog differs from the one passed in, so a dialog left over from an
	 * earlier step is not mistaken for the new one; after the timeout it answers whatever dialog
	 * is latest.
	 */
	static AlertDialog awaitDialog(AlertDialog before) throws InterruptedException {
		Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Check update answers "already newest" (9) for the seeded version; with a newer version stored
	 * (8) UpdateManager's notice dialog offers it, downloads the package into M8/update and opens the installer.
	 */
	@Test
	public void checkUpdateAnswersNewestThenDownloadsANewerVersion() throws Exception {
		HomeActivity home = StartScreens.home("天河网点", "1001001", "123456");
		Activity more = StartScreens.tab(home, HomeActivity.TAB_MORE);
		assertEquals("更多", ((TextView) more.findViewById(R.id.title_name)).getText().toString());
		more.findViewById(R.id.check_update).performClick();
		// With only the seeded version in the table, the check answers with a toast rather than a
		// dialog.
		assertTrue(Screens.await(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 20000));

		// Row 9002 adds version 9.9 with a small package file; the finally block deletes it so
		// that later checks again find the seeded version to be the newest.
		StartScreens.sql("insert into T_APP_VERSION (ID, VERSION, URL, APK_FILE) values (9002, '9.9', '/AndroidServiceGTKY/apk/M8-9.9.apk', X'504B0506000000000000000000000000000000000000')");
		try {
			// Taken before the click so that awaitDialog can tell the notice apart from earlier
			// dialogs.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			more.findViewById(R.id.check_update).performClick();
			AlertDialog notice = awaitDialog(before);
			assertEquals("软件版本更新", shadowOf(notice).getTitle().toString());
			notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// peek leaves the intent in the queue; nextIntent then takes it.
			assertTrue(Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000));
			Intent install = nextIntent();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file name matches the last part of the stored URL, and its length must match the
			// stored APK_FILE bytes.
			assertEquals(new File(Environment.getExternalStorageDirectory(), "M8/update/M8-9.9.apk"), apk);
			assertEquals(22, apk.length());
		} finally {
			StartScreens.sql("delete from T_APP_VERSION where ID = 9002");
		}
	}

	/** About opens AboutActivity; a closed screen is no longer held for logout; logout, confirmed, goes back to the login form. */
	@Test
	public void aboutAndLogout() throws Exception {
		HomeActivity home = StartScreens.home("天河网点", "1001001", "123456");
		Activity more = StartScreens.tab(home, HomeActivity.TAB_MORE);
		more.findViewById(R.id.about_us).performClick();
		assertEquals(AboutActivity.class.getName(), nextIntent().getComponent().getClassName());
		// A settings screen built and destroyed here must drop out of BaseApplication's private
		// actList, which holds the screens that are still open.
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		settings.pause().stop().destroy();
		Field open = BaseApplication.class.getDeclaredField("actList");
		open.setAccessible(true);
		assertFalse(((List<?>) open.get(home.getApplication())).contains(settings.get()));
		more.findViewById(R.id.logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity login = Screens.next(10000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		// Logout finishes both the home screen and its more tab.
		assertTrue(home.isFinishing() && more.isFinishing());
		// The login form comes back with the employee code already filled in.
		assertEquals("1001001", ((TextView) login.findViewById(R.id.loginUserName)).getText().toString());
	}

	/**
	 * Settings: the scanner type chosen in the list is kept (and OK without a tap keeps it), the
	 * not-capture and required-BT boxes are stored, and clearing the database goes back to login.
	 */
	@Test
	public void settingsScannerSwitchesAndClearDatabase() throws Exception {
		HomeActivity home = StartScreens.home("天河网点", "1001001", "123456");
		Activity more = StartScreens.tab(home, HomeActivity.TAB_MORE);
		more.findViewById(R.id.system_settings).performClick();
		Activity settings = Screens.next(5000);
		assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
		BaseApplication app = (BaseApplication) settings.getApplication();
		SharedPreferences sp = settings.getSharedPreferences("LB_M8", Context.MODE_PRIVATE);

		settings.findViewById(R.id.settings_selectscanner).performClick();
		AlertDialog scanners = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.ListView list = scanners.getListView();
		// Picks the second list entry, which must map to ScannerType.zhenzhong and be stored as
		// "zhenzhong".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		scanners.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(ScannerType.zhenzhong, app.getScannerType());
		assertEquals("zhenzhong", sp.getString("scanner_type_key", null));
		settings.findViewById(R.id.settings_selectscanner).performClick();
		// Pressing OK without picking an entry must leave the earlier choice in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(ScannerType.zhenzhong, app.getScannerType());

		settings.findViewById(R.id.not_cap).performClick();
		settings.findViewById(R.id.required_bt_device).performClick();
		// Read without idling, because each box click writes its preference at once.
		assertTrue(sp.getBoolean("notCap", false));
		assertTrue(sp.getBoolean("requireBT", false));
		settings.findViewById(R.id.pre_2_min_auto_upload_checkbox).performClick();
		// The auto-upload box is read with a true default, so false shows that the click stored
		// false.
		assertFalse(sp.getBoolean("autoUpload2Min", true));

		settings.findViewById(R.id.settings_cleardb).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity login = Screens.next(5000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		// Clearing the database empties the local tab_user table.
		assertEquals(0, StartTest.count("tab_user"));
	}

	/** Reset password: the old one is checked locally, the new one goes to updateEmp.do and the next login takes it. */
	@Test
	public void resetPasswordThenLoginWithTheNewOne() throws Exception {
		try {
			// Uses employee 1001003, whose password the finally block sets back to 123456.
			HomeActivity home = StartScreens.home("天河网点", "1001003", "123456");
			Activity more = StartScreens.tab(home, HomeActivity.TAB_MORE);
			more.findViewById(R.id.system_settings).performClick();
			Activity settings = Screens.next(5000);
			settings.findViewById(R.id.settings_resetpw).performClick();
			Activity reset = Screens.next(5000);
			assertTrue(String.valueOf(reset), reset instanceof ResetpwActivity);

			((EditText) reset.findViewById(R.id.resetpw_old)).setText("111111");
			((EditText) reset.findViewById(R.id.resetpw_new)).setText("abc789");
			((EditText) reset.findViewById(R.id.resetpw_newagain)).setText("abc788");
			reset.findViewById(R.id.resetpw_sure).performClick();
			// The mismatch between the two new entries is caught before any request, so the toast
			// is read without waiting.
			assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
			((EditText) reset.findViewById(R.id.resetpw_newagain)).setText("abc789");
			reset.findViewById(R.id.resetpw_sure).performClick();
			// Old password 111111 is wrong; the toast that says so is awaited rather than read at
			// once.
			assertTrue(Screens.await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));

			((EditText) reset.findViewById(R.id.resetpw_old)).setText("123456");
			reset.findViewById(R.id.resetpw_sure).performClick();
			Activity login = Screens.next(10000);
			assertTrue(String.valueOf(login), login instanceof LoginActivity);
			assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
			// The backend's employee row now holds the new password.
			assertEquals(1, StartScreens.number("select count(*) as N from TAB_EMPLOYEE where EMPLOYEE_CODE = '1001003' and BAR_PASSWORD = 'abc789'"));

			// Logs in again with the new password, which must reach the home screen.
			StartTest.fill(login, "天河网点", "1001003", "abc789");
			login.findViewById(R.id.LoginButton).performClick();
			Activity again = Screens.next(20000);
			assertTrue(String.valueOf(again), again instanceof HomeActivity);
		} finally {
			StartScreens.sql("update TAB_EMPLOYEE set BAR_PASSWORD = '123456' where EMPLOYEE_CODE = '1001003'");
		}
	}
}
