/*
 * Drives the app's own login helper, SQL gateway tasks and HTTP helper against the test backend
 * under Robolectric. Before each test, the backend is started or reused, a bare activity is built
 * to serve as the context, and LoginUtil.checkDB runs on it. Each gateway test gives a task a
 * callback that records its result and raises a flag in onEndDoNext, then runs the task. It pumps
 * the main looper through Screens.await until the flag is up, for at most 20 seconds. Queries are
 * sent as the JSON that the query helper builds.
 */
package com.bralaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralaren.asynctask.EmptyAsyncTask;
import com.bralaren.asynctask.GetBillRuleAsyncTask;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BillRule;
import com.bralaren.entity.EmptyBean;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.Message;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.entity.User;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.SQLMethEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's own classes against the running backend stand-in: login, the SQL gateway through
 * CommonAbsHttpAsyncTask subclasses of the app (query, database error, write read back), and a
 * request with no parameter map.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoginUtil.getInstance().checkDB(activity);
	}

	@Test
	public void loginWithSeededEmployeeGives4AndTheUser() throws Exception {
		// Status 4 means a good login here and 3 a wrong password, as the next test asserts; the
		// seeded employee 1001001 belongs to site code 100100.
		Message<User> message = LoginUtil.getInstance().login(activity, "天河网点", "1001001", "123456");
		assertNotNull(message);
		assertEquals(4, message.getStauts());
		assertEquals("张经理", message.getData().getEmpName());
		assertEquals("100100", message.getData().getSiteCode());
	}

	@Test
	public void loginWithWrongPasswordGives3() throws Exception {
		Message<User> message = LoginUtil.getInstance().login(activity, "天河网点", "1001001", "wrong");
		assertNotNull(message);
		assertEquals(3, message.getStauts());
	}

	@Test
	public void gatewayQueryReturnsRows() throws Exception {
		final AtomicReference<List<BillRule>> rows = new AtomicReference<>();
		final AtomicBoolean done = new AtomicBoolean();
		CommonAbsHttpAsyncTask<List<BillRule>> task = new GetBillRuleAsyncTask<>(new AbsHttpCallback<List<BillRule>>(activity) {
			@Override
			public void onSuccess(HttpFilter<List<BillRule>> data) {
				rows.set(data.getDATABASE());
			}

			@Override
			public void onEndDoNext() {
				// Completion is signalled here and success separately in onSuccess; the bad-SQL
				// test relies on this callback also coming after a failure.
				done.set(true);
			}
		});
		// The first argument is the JSON request body and the second is the gateway's method code
		// as a string; execute is given an empty parameter map.
		task.setParms(query("select * from T_BASE_SHARE_SET order by ID"), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), activity);
		task.execute(new HashMap<String, String>());
		assertTrue(Screens.await(done::get, 20000));
		assertNotNull(rows.get());
		// Ordering by ID makes row index 2 the row with ID 3, whose rule HomeTest also restores to
		// this value.
		assertEquals(4, rows.get().size());
		assertEquals("^99[0-9]{8}$", rows.get().get(2).getSHARE_VALUE());
	}

	@Test
	public void badSqlGivesOnFailWithTheDatabaseMessage() throws Exception {
		final AtomicReference<List<ErrorBean>> errors = new AtomicReference<>();
		final AtomicBoolean done = new AtomicBoolean();
		CommonAbsHttpAsyncTask<List<BillRule>> task = new GetBillRuleAsyncTask<>(new AbsHttpCallback<List<BillRule>>(activity) {
			@Override
			public void onSuccess(HttpFilter<List<BillRule>> data) {
			}

			@Override
			public void onFail(List<ErrorBean> list) {
				errors.set(list);
			}

			@Override
			public void onEndDoNext() {
				done.set(true);
			}
		});
		task.setParms(query("select * from NO_SUCH_TABLE"), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), activity);
		task.execute(new HashMap<String, String>());
		assertTrue(Screens.await(done::get, 20000));
		assertNotNull(errors.get());
		// The error text is passed as the assertion message, so a failure shows what the database
		// answered.
		assertTrue(errors.get().get(0).getErrorMsg(), errors.get().get(0).getErrorMsg().contains("NO_SUCH_TABLE"));
	}

	@Test
	public void addedRowIsReadBackByAQuery() throws Exception {
		// nanoTime makes the bill number new on each run, since the test leaves its row in
		// TAB_ORDER.
		final String orderBill = "T" + System.nanoTime();
		final AtomicBoolean saved = new AtomicBoolean();
		final AtomicBoolean done = new AtomicBoolean();
		CommonAbsHttpAsyncTask<List<EmptyBean>> save = new EmptyAsyncTask<>(new AbsHttpCallback<List<EmptyBean>>(activity) {
			@Override
			public void onSuccess(HttpFilter<List<EmptyBean>> data) {
				saved.set(true);
			}

			@Override
			public void onEndDoNext() {
				done.set(true);
			}
		});
		Map<String, String> row = new HashMap<>();
		row.put("ORDER_BILL", orderBill);
		row.put("BUSINESS_EMPLOYEE_CODE", "1001003");
		row.put("ORDER_STATUS", "已分业务员");
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(row);
		Map<String, List<Map<String, String>>> add = new HashMap<>();
		// The save method takes a map from an operation key to a list of rows, each row being a
		// map from column name to value.
		add.put("TAB_ORDER_ADD", rows);
		save.setParms(GsonTools.getGson().toJson(add), String.valueOf(SQLMethEnum.saveTAB_TABLES), activity);
		save.execute(new HashMap<String, String>());
		assertTrue(Screens.await(done::get, 20000));
		// saved is checked separately because the done flag alone does not say that the save
		// succeeded.
		assertTrue(saved.get());

		final AtomicReference<List<TabOrderBean>> read = new AtomicReference<>();
		final AtomicBoolean readDone = new AtomicBoolean();
		CommonAbsHttpAsyncTask<List<TabOrderBean>> query = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(activity) {
			@Override
			public void onSuccess(HttpFilter<List<TabOrderBean>> data) {
				read.set(data.getDATABASE());
			}

			@Override
			public void onEndDoNext() {
				readDone.set(true);
			}
		});
		query.setParms(query("select * from TAB_ORDER where ORDER_BILL = '" + orderBill + "'"), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), activity);
		query.execute(new HashMap<String, String>());
		assertTrue(Screens.await(readDone::get, 20000));
		assertNotNull(read.get());
		// Exactly one row is expected, because the bill number is unique to this run.
		assertEquals(1, read.get().size());
		assertEquals("已分业务员", read.get().get(0).getORDER_STATUS());
	}

	@Test
	public void requestWithoutParameterMapIsAnswered() {
		// The parameter map is null; the answer must still carry status 4 in its JSON.
		String json = HttpClientUtil.GetJson(HttpClientUtil.LB_BASE_URL + HttpClientUtil.CURR, null, "imei");
		assertNotNull(json);
		assertTrue(json, json.contains("\"stauts\":4"));
	}

	/**
	 * Wraps one SQL statement as the gateway's query request; for example, select 1 becomes
	 * {"DATABASE_QRY":[{"SQL":"select 1"}]}.
	 */
	private static String query(String sql) {
		Map<String, String> map = new HashMap<>();
		map.put("SQL", sql);
		List<Map<String, String>> list = new ArrayList<>();
		list.add(map);
		Map<String, List<Map<String, String>>> request = new HashMap<>();
		request.put("DATABASE_QRY", list);
		return GsonTools.getGson().toJson(request);
	}
}
