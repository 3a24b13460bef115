package com.bralaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test support: starts the app's launcher through the manifest, as the device does, and follows the
 * screens that the app itself opens, waiting for its threads and tasks on the main looper.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * The manifest's MAIN/LAUNCHER activity, created, started and resumed, its permissions allowed as a user would.
	 * The app's static state starts afresh, as in a new process: Robolectric keeps it across tests but drops the
	 * main-looper runnables that would reset it (the last toast's text, the last scanned code, ButterKnife's click flag).
	 */
	public static Activity launch() throws Exception {
		setStatic(com.bralaren.util.ToastUtils.class, "LAST_MSG", "");
		setStatic(com.bralaren.activity.ScanBaseActivity.class, "billcode", null);
		setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts the activity an intent names and brings it to the resumed state. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		java.lang.reflect.Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs what the main looper holds. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, letting the app's threads work meanwhile. */
	public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		idle();
		return condition.getAsBoolean();
	}

	/** The next screen the app opened (waiting for it), started; null when none came. */
	public static <T extends Activity> T next(long millis) throws Exception {
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		return started[0] == null ? null : Screens.<T>start(started[0]);
	}

	/**
	 * Logs in as the app does from its start: the launcher, the welcome screen, the login form
	 * filled and sent; answers the home screen that the login opens (null when none opened), once it has added its tabs.
	 */
	public static <T extends Activity> T login(String site, String employee, String password) throws Exception {
		TestBackend.start();
		Activity welcome = launch();
		Activity login = next(20000);
		((EditText) login.findViewById(R.id.loginSite)).setText(site);
		((EditText) login.findViewById(R.id.loginUserName)).setText(employee);
		((EditText) login.findViewById(R.id.loginPassWord)).setText(password);
		login.findViewById(R.id.LoginButton).performClick();
		T next = next(20000);
		if (next instanceof com.bralaren.activity.HomeActivity) {
			// the home screen adds its tabs when its permission query answers; a test that ends before would
			// leave that answer to the next test's start
			android.widget.TabHost tabs = ((com.bralaren.activity.HomeActivity) next).getTabHost();
			await(() -> shadowOf(tabs).getSpecByTag(com.bralaren.activity.HomeActivity.TAB_MORE) != null, 20000);
		}
		return next;
	}

	/** The visible text of a screen, one view a line. */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				sb.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
