package com.bralaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bralaren.activity.HomeActivity;
import com.bralaren.activity.StartScreens;
import com.bralaren.activity.heimao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test of its own: run it by name,
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false): starts the backend stand-in,
 * launches the manifest's launcher under Robolectric, logs in as a seeded user through the login form
 * and prints the visible text of each screen it reaches: welcome, login, home and its index tab's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static void show(String name, Activity screen) {
		System.out.println("==== " + name + " (" + (screen == null ? "none" : screen.getClass().getSimpleName()) + ")");
		if (screen != null) {
			System.out.print(Screens.text(screen));
		}
	}

	@Test
	public void start() throws Exception {
		System.out.println("==== backend stand-in at " + TestBackend.start());
		Activity welcome = Screens.launch();
		show("welcome", welcome);
		Activity login = Screens.next(20000);
		show("login", login);
		((EditText) login.findViewById(R.id.loginSite)).setText("天河网点");
		((EditText) login.findViewById(R.id.loginUserName)).setText("1001001");
		((EditText) login.findViewById(R.id.loginPassWord)).setText("123456");
		login.findViewById(R.id.LoginButton).performClick();
		HomeActivity home = Screens.next(20000);
		// the home screen adds its tabs once it has read the user's permissions from the backend
		if (home == null || !Screens.await(() -> shadowOf(home.getTabHost()).getSpecByTag(HomeActivity.TAB_INDEX) != null, 20000)) {
			show("home", home);
			throw new AssertionError("the login opened no home screen with its tabs");
		}
		show("home", home);
		show("home: " + HomeActivity.TAB_INDEX, StartScreens.tab(home, HomeActivity.TAB_INDEX));
	}
}
