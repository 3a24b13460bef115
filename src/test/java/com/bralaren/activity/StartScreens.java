package com.bralaren.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.bralaren.Screens;
import com.bralaren.TestBackend;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Homefun;

import org.robolectric.shadows.ShadowTabHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Test support of the start screens: the screens that the home screen's tabs and tiles open (its tab
 * host is the layout's, through com.bralaren.LayoutTabHost), and a statement run through the backend's
 * SQL gateway (the way the app reaches the backend's tables).
 */
public final class StartScreens {

	private StartScreens() {
	}

	/** Logs in from the launcher and waits until the home screen has read the permissions and added its tabs. */
	public static HomeActivity home(String site, String employee, String password) throws Exception {
		HomeActivity home = Screens.login(site, employee, password);
		if (!Screens.await(() -> shadowOf(home.getTabHost()).getSpecByTag(HomeActivity.TAB_MORE) != null, 20000)) {
			throw new AssertionError("home added no tabs: " + Screens.text(home));
		}
		return home;
	}

	/** Starts the screen of a home tab (HomeActivity.TAB_INDEX, TAB_INFO, TAB_MORE) with the intent the tab holds. */
	public static <T extends Activity> T tab(HomeActivity home, String tag) throws Exception {
		ShadowTabHost host = shadowOf(home.getTabHost());
		Intent intent = shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
		return Screens.start(intent);
	}

	/** Taps the tile named name on the home grid and answers the intent it sent. */
	static Intent tile(Activity index, String name) {
		AdapterView<?> grid = (AdapterView<?>) index.findViewById(R.id.index_2_grid_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Homefun) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return shadowOf(index).getNextStartedActivity();
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** The number (column N) that a query through the backend's SQL gateway answers. */
	static int number(String query) throws Exception {
		return com.google.gson.JsonParser.parseString(sql(query)).getAsJsonObject().getAsJsonArray("DATABASE")
				.get(0).getAsJsonObject().get("N").getAsInt();
	}

	/** Runs a statement through the backend's SQL gateway (qryDATABASE_INTERFACE.do) and answers its reply. */
	static String sql(String statement) throws Exception {
		String json = "{\"DATABASE_QRY\":[{\"SQL\":\"" + statement.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}";
		HttpURLConnection conn = (HttpURLConnection) new URL(TestBackend.start() + "/AndroidServiceGTKY/qryDATABASE_INTERFACE.do").openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			in.transferTo(bytes);
		}
		return bytes.toString("UTF-8");
	}
}
