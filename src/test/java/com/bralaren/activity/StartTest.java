package com.bralaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.TestBackend;
import com.bralaren.activity.heimao.R;
import com.bralaren.util.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

/** The app's start: the welcome screen and the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Rows of a table of the app's local database. */
	static int count(String table) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	static void fill(Activity login, String site, String employee, String password) {
		((EditText) login.findViewById(R.id.loginSite)).setText(site);
		((EditText) login.findViewById(R.id.loginUserName)).setText(employee);
		((EditText) login.findViewById(R.id.loginPassWord)).setText(password);
	}

	/** The launcher's welcome screen loads the base data, then leads a user with no stored login to the login form. */
	@Test
	public void launcherWithNoStoredUserLoadsBaseDataAndOpensLogin() throws Exception {
		TestBackend.start();
		Activity welcome = Screens.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		Activity login = Screens.next(20000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertEquals(StartScreens.number("select count(*) as N from TAB_GOODS_TYPE"), count("rec_type"));
		assertEquals(StartScreens.number("select count(*) as N from TAB_PROBLEM_TYPE"), count("pro_type"));
		assertEquals(StartScreens.number("select count(*) as N from TAB_SITE where BL_OPEN = 1"), count("SITE"));
		assertEquals(StartScreens.number("select count(*) as N from TAB_DESTINATION"), count("tab_DestEntity"));
		assertEquals(0, count("tab_user"));
	}

	/** The permission prompt covers the welcome screen; back from it, the start goes on once and opens one login form. */
	@Test
	public void welcomeBackFromThePermissionPromptOpensLoginOnce() throws Exception {
		TestBackend.start();
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		assertTrue(Screens.await(() -> welcome.getFragmentManager().findFragmentByTag("RxPermissions") != null, 20000));
		controller.pause().resume();
		Screens.await(() -> false, 3000);
		// the system's permission screen that the prompt opened
		assertNull(shadowOf(welcome.getApplication()).getNextStartedActivity().getComponent());
		shadowOf(welcome.getApplication()).grantPermissions(welcome.permissions);
		welcome.getFragmentManager().findFragmentByTag("RxPermissions")
				.onRequestPermissionsResult(42, welcome.permissions, new int[welcome.permissions.length]);
		Activity login = Screens.next(20000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertNull(Screens.next(3000));
	}

	/** A permission refused with never-ask-again: the welcome screen asks for all permissions and opens the login form. */
	@Test
	public void welcomeWithAPermissionRefusedForGoodOpensLogin() throws Exception {
		TestBackend.start();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(Screens.await(() -> shadowOf(welcome.getApplication()).peekNextStartedActivity() != null, 20000));
		// the system's permission screen that the prompt opened
		assertNull(shadowOf(welcome.getApplication()).getNextStartedActivity().getComponent());
		int[] refused = new int[welcome.permissions.length];
		Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
		welcome.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, welcome.permissions, refused);
		Activity login = Screens.next(20000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertEquals("请允许所有权限", ShadowToast.getTextOfLatestToast());
	}

	/** A login stores the user and its log; on the next start the welcome screen logs the stored user in again and opens home. */
	@Test
	public void storedUserGoesFromWelcomeStraightToHome() throws Exception {
		Activity home = Screens.login("天河网点", "1001002", "123456");
		assertTrue(String.valueOf(home), home instanceof HomeActivity);
		assertEquals(1, count("tab_user"));
		assertEquals(1, count("tab_user_log"));
		home.finish();
		Activity welcome = Screens.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		Activity next = Screens.next(20000);
		assertTrue(String.valueOf(next), next instanceof HomeActivity);
	}

	/** A stored user with the server out of reach: the welcome screen tells of the network and opens one login form. */
	@Test
	public void storedUserWithTheServerOutOfReachOpensLoginOnce() throws Exception {
		Screens.login("天河网点", "1001002", "123456").finish();
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("server.url", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			Screens.launch();
			Activity login = Screens.next(20000);
			assertTrue(String.valueOf(login), login instanceof LoginActivity);
			assertEquals("网络异常，请重新登录", ShadowToast.getTextOfLatestToast());
			assertNull(Screens.next(3000));
		} finally {
			TestBackend.start();
		}
	}

	/** A wrong password shows its message and opens nothing. */
	@Test
	public void wrongPasswordShowsItsMessage() throws Exception {
		TestBackend.start();
		Screens.launch();
		Activity login = Screens.next(20000);
		fill(login, "天河网点", "1001001", "000000");
		login.findViewById(R.id.LoginButton).performClick();
		assertTrue(Screens.await(() -> login.findViewById(R.id.LoginButton).isEnabled(), 20000));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0, count("tab_user"));
	}

	/**
	 * Back on the login form (as logout opens it): the recent-user picker lists the users that logged
	 * in and fills the form; offline login checks the form against the stored user and opens home, or refuses and
	 * leaves the button usable.
	 */
	@Test
	public void recentUserPickerAndOfflineLogin() throws Exception {
		Activity home = Screens.login("天河网点", "1001003", "123456");
		assertTrue(String.valueOf(home), home instanceof HomeActivity);
		Activity login = Screens.start(new Intent(home, LoginActivity.class));
		fill(login, "", "", "");
		login.findViewById(R.id.tvChooseUser).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView users = popup.getContentView().findViewById(R.id.pop_lv);
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("天河网点/1001003", users.getAdapter().getItem(0));
		users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
		assertEquals("天河网点", ((TextView) login.findViewById(R.id.loginSite)).getText().toString());
		assertEquals("1001003", ((TextView) login.findViewById(R.id.loginUserName)).getText().toString());
		assertEquals("123456", ((TextView) login.findViewById(R.id.loginPassWord)).getText().toString());

		((CheckBox) login.findViewById(R.id.cb_offline)).setChecked(true);
		((EditText) login.findViewById(R.id.loginUserName)).setText("1001001");
		login.findViewById(R.id.LoginButton).performClick();
		assertEquals("当前用户未登录过!", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.LoginButton).isEnabled());
		((EditText) login.findViewById(R.id.loginUserName)).setText("1001003");
		login.findViewById(R.id.LoginButton).performClick();
		Activity offline = Screens.next(5000);
		assertTrue(String.valueOf(offline), offline instanceof HomeActivity);
		assertTrue(login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("is_offline", false));
	}

	/** A newer version stored at the backend: the welcome screen offers the update and goes no further. */
	@Test
	public void welcomeOffersTheUpdateOfANewerVersion() throws Exception {
		StartScreens.sql("insert into T_APP_VERSION (ID, VERSION, URL, APK_FILE) values (9001, '9.9', '/AndroidServiceGTKY/apk/M8-9.9.apk', X'504B0506000000000000000000000000000000000000')");
		try {
			TestBackend.start();
			Screens.launch();
			assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
			assertFalse(Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 2000));
		} finally {
			StartScreens.sql("delete from T_APP_VERSION where ID = 9001");
		}
	}
}
