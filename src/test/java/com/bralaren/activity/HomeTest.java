/*
 * Logs in through StartScreens and checks what the home screen sets up: stored user data and bill
 * rules, started services, the index tab's tiles with their targets and badge, and the info tab's
 * balance. Backend rows are changed with StartScreens.sql and put back in finally blocks, since
 * the test backend's tables persist across tests and BackendTest expects four share-setting rows.
 * Results that the app loads on its own threads are waited for with Screens.await rather than read
 * at once.
 */
package com.bralaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Homefun;
import com.bralaren.service.QryordersService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.Badge;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Home after a login: the user's data in prefs, the bill-code rules and employee type, the order
	 * service; the index tab's tiles come from the seeded permissions plus the four fixed tiles, in
	 * their order, each opening its screen; the order-receive tile carries today's new orders.
	 */
	@Test
	public void homeShowsTheTilesOfThePermissions() throws Exception {
		// The badge assertions below expect at least one of today's new orders for 1001001; this
		// row is removed again in the finally block.
		StartScreens.sql("insert into TAB_ORDER (ORDER_BILL, BUSINESS_EMPLOYEE_CODE, ORDER_STATUS) values ('HOMETEST1', '1001001', '已分业务员')");
		try {
			HomeActivity home = StartScreens.home("天河网点", "1001001", "123456");
			Context app = RuntimeEnvironment.getApplication();
			SharedPreferences user = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			SharedPreferences rule = app.getSharedPreferences("configRule", Context.MODE_PRIVATE);
			assertEquals("张经理", user.getString("empName", null));
			assertEquals("100100", user.getString("siteCode", null));
			// The bill rules and employee type are written some time after home opens, so this
			// waits for both keys before reading any rule.
			assertTrue(Screens.await(() -> rule.contains("empType") && rule.contains("allBill"), 10000));
			assertEquals("^99[0-9]{8}$", rule.getString("returnBill", null));
			assertEquals("^[0-9]{6}$", rule.getString("MainBill", null));
			assertEquals("网点负责人", rule.getString("empType", null));
			List<String> services = new ArrayList<String>();
			ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
			// Drains the queue of services started so far, recording each one's class name.
			for (android.content.Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
				services.add(i.getComponent().getClassName());
			}
			assertTrue(services.toString(), services.contains(QryordersService.class.getName()));

			Activity index = StartScreens.tab(home, HomeActivity.TAB_INDEX);
			assertEquals("张经理-天河网点", ((TextView) index.findViewById(R.id.title_name)).getText().toString());
			AdapterView<?> grid = (AdapterView<?>) index.findViewById(R.id.index_2_grid_list);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				names.add(((Homefun) grid.getAdapter().getItem(i)).getName());
			}
			// The expected names are the permission tiles followed by the four fixed ones, in the
			// order the grid's adapter holds them.
			assertEquals(Arrays.asList("录单", "扫描", "扫码揽件", "签收", "问题件", "派件任务", "查询", "订单接收", "打印", "二维码", "运单修改"), names);
			// 新订单角标挂在第 8 格（订单接收）上
			Field badge = IndexActivity2.class.getDeclaredField("badge");
			badge.setAccessible(true);
			// The expected badge is counted by the backend under the same conditions, so any other
			// orders for 1001001 from today are included, not just HOMETEST1.
			int today = StartScreens.number("select count(*) as N from TAB_ORDER where BUSINESS_EMPLOYEE_CODE = '1001001'"
					+ " and ORDER_STATUS = '已分业务员' and trunc(REGISTER_DATE) = trunc(sysdate)");
			assertTrue(today >= 1);
			// badgeNumber answers -1 while the badge field is still null, so the wait keeps going
			// until the badge exists and shows the count.
			assertTrue(Screens.await(() -> badgeNumber(badge, index) == today, 10000));
			// Indexed like names: targets[i] is the screen that tile i must open, so adding or
			// moving a tile means changing both lists.
			Class<?>[] targets = {RecordActivity.class, IndexScanActivity.class, ZXingActivity.class, SignRecActivity.class,
					ProblemActivity.class, DispRecviceActivity.class, IndextQueryActivity.class, OrderRecviceActivity.class,
					PrintActivityNew.class, ErWeiMaActivity.class, UpdateBillActivity.class};
			for (int i = 0; i < names.size(); i++) {
				assertEquals(names.get(i), targets[i].getName(), StartScreens.tile(index, names.get(i)).getComponent().getClassName());
			}
		} finally {
			StartScreens.sql("delete from TAB_ORDER where ORDER_BILL = 'HOMETEST1'");
		}
	}

	/** A share-settings table of two rows: the waybill rule is kept; the rules it lacks stay empty, so that the scan screens use their own. */
	@Test
	public void billRulesOfAShortShareSettingsTable() throws Exception {
		// Leaves only rows 1 and 2; the finally block inserts rows 3 and 4 back with their seeded
		// values.
		StartScreens.sql("delete from T_BASE_SHARE_SET where ID in (3, 4)");
		try {
			StartScreens.home("天河网点", "1001001", "123456");
			SharedPreferences rule = RuntimeEnvironment.getApplication().getSharedPreferences("configRule", Context.MODE_PRIVATE);
			assertTrue(Screens.await(() -> rule.contains("allBill"), 10000));
			// An empty string rather than null shows that the key was written but the table had no
			// value for it.
			assertEquals("", rule.getString("returnBill", null));
			assertEquals("", rule.getString("MainBill", null));
		} finally {
			StartScreens.sql("insert into T_BASE_SHARE_SET (ID, SHARE_NAME, SHARE_VALUE, SHARE_DESC) values"
					+ " (3, '退回单号规则', '^99[0-9]{8}$', '退回单号：99开头的10位数字'), (4, '总单号规则', '^[0-9]{6}$', '总单号：6位数字')");
		}
	}

	/**
	 * Reads IndexActivity2's private badge field by reflection; an access failure becomes an
	 * assertion error.
	 */
	private static int badgeNumber(Field badge, Activity index) {
		try {
			Badge b = (Badge) badge.get(index);
			return b == null ? -1 : b.getBadgeNumber();
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** The info tab shows the user; a contract-area employee's balance comes from the backend's account table. */
	@Test
	public void infoTabShowsTheUserAndTheContractAreaBalance() throws Exception {
		HomeActivity home = StartScreens.home("天河网点", "1001004", "654321");
		SharedPreferences rule = RuntimeEnvironment.getApplication().getSharedPreferences("configRule", Context.MODE_PRIVATE);
		// Employee 1001004 logs in as a contract-area employee; the info tab is opened only after
		// that type is stored.
		assertTrue(Screens.await(() -> rule.getString("empType", "").contains("承包区"), 10000));
		Activity info = StartScreens.tab(home, HomeActivity.TAB_INFO);
		TextView advance = info.findViewById(R.id.info_advanceMoney);
		// The balance line is filled in after a backend reply, so its prefix is awaited before the
		// screen text is collected.
		assertTrue(Screens.await(() -> advance.getText().toString().startsWith("余额"), 10000));
		String text = Screens.text(info);
		System.out.println(text);
		assertTrue(text, text.contains("我的") && text.contains("赵承包") && text.contains("13800000004") && text.contains("1001004"));
		assertTrue(text, text.contains("网点货款:800"));
		assertTrue(text, text.contains("余额: 800.0 警戒金额: 100.0"));
	}
}
