package com.bralaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.bralaren.Screens;
import com.bralaren.activity.heimao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The manifest's launcher opens the welcome screen, which leads a user with no stored login to the login form. */
	@Test
	public void launcherWithNoStoredUserOpensLogin() throws Exception {
		com.bralaren.TestBackend.start();
		Activity welcome = Screens.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		Activity login = Screens.next(20000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertNotNull(login.findViewById(R.id.loginSite));
		assertEquals(Button.class, login.findViewById(R.id.LoginButton).getClass());
	}

	/** Seeded credentials log in and open the home screen. */
	@Test
	public void loginOpensHome() throws Exception {
		Activity home = Screens.login("天河网点", "1001001", "123456");
		assertTrue(String.valueOf(home), home instanceof HomeActivity);
		System.out.println(Screens.text(home));
	}
}
