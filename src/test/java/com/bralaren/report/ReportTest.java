/*
 * Logs in as each role of one site (boss, clerk, courier) through the app's own screens. Opens the
 * report, problem-reply and older menu screens the way the app does, and compares what they show
 * with seeded server data. The role flags in Constant are static: the home screen sets them at
 * login, and @After clears them. Several tests open a report twice. The first open stores the
 * server's answer in the app's SQLite cache, cache() edits that cache, and the second open must
 * show the edit. Helpers turn clicks into the activity class started, read from the shadow
 * application's started-intent queue, and flatten views into strings joined by "|".
 */
package com.bralaren.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.TestBackend;
import com.bralaren.activity.*;
import com.bralaren.activity.heimao.R;
import com.bralaren.constant.Constant;
import com.bralaren.util.HelperUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reports, the problem replies and the older menus, reached as the app reaches them, against the
 * backend stand-in's site 白云网点 (seed-report.sql): boss 1002001, clerk 1002002, courier 1002003.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Today's date in the app's own format, so date views can be compared with it directly.
	 */
	private static final String TODAY = HelperUtils.getCurrentDate();

	/** The role flags are static: leave none set for the tests that follow. */
	@After
	public void clearRoles() {
		// The chained assignment sets all three flags to false, so a role set at login does not
		// carry over into the next test.
		Constant.BOSS = Constant.CLERK = Constant.EXPRESS = false;
	}

	/** IndexActivity's rows and sub-entries (reports by role), ReportListActivity and the Index* grids open their screens. */
	@Test
	public void menusOpenTheirScreens() throws Exception {
		loginAs("1002001");
		// The boss login must have set BOSS, since the boss's report entries depend on it.
		assertTrue(Constant.BOSS);
		IndexActivity index = Screens.start(intent(IndexActivity.class));
		assertTrue(Screens.text(index).contains("周老板-白云网点"));
		ListView rows = index.findViewById(R.id.listview);
		// Keys are a row name, or "row/button" for a row's sub-entries. Values are the classes
		// those entries started.
		Map<String, Class<?>> opened = new LinkedHashMap<String, Class<?>>();
		for (int position = 0; position < rows.getAdapter().getCount(); position++) {
			View row = rows.getAdapter().getView(position, null, rows);
			String name = ((TextView) row.findViewById(R.id.text)).getText().toString();
			List<Button> buttons = buttons((ViewGroup) row.findViewById(R.id.footer));
			// A row with no tagged buttons is a single entry, opened by clicking the row itself.
			// Otherwise each tagged button is its own entry and the row is not clicked.
			if (buttons.isEmpty()) {
				rows.performItemClick(row, position, position);
				opened.put(name, started());
			}
			for (Button b : buttons) {
				b.performClick();
				opened.put(name + "/" + b.getText(), started());
			}
		}
		Map<String, Class<?>> expected = new LinkedHashMap<String, Class<?>>();
		expected.put("录单", RecordedSingleActivity.class);
		expected.put("业务扫描/收件扫描", Rec2Activity.class);
		expected.put("业务扫描/发件扫描", SendScanActivity.class);
		expected.put("业务扫描/到件扫描", ComeScanActivity.class);
		expected.put("业务扫描/派件扫描", DispScanActivity.class);
		expected.put("问题件", ProblemActivity.class);
		expected.put("签收/普通签收", SignRecActivity.class);
		expected.put("签收/快捷签收", QuickSignRecActivity.class);
		expected.put("查询/区域查询", AreaActivity.class);
		expected.put("查询/快件跟踪", Bill2Activity.class);
		expected.put("查询/自助查询", SearchBillAutoActivity.class);
		expected.put("报表/运营考核", OperationalAssessmentActivity.class);
		expected.put("报表/日营业报表", BusinessDayListActivity.class);
		expected.put("公告", NotificationActivity.class);
		// Map equality ignores the order of entries, so this compares which entries opened which
		// screen, not the order they came in.
		assertEquals(expected, opened);

		ReportListActivity list = Screens.start(intent(ReportListActivity.class));
		assertEquals(OperationalAssessmentActivity.class, clickRow(list, 0));
		assertEquals(BusinessDayListActivity.class, clickRow(list, 1));

		// Each grid must have exactly as many tiles as targets listed, and tile i must start
		// targets[i].
		assertGrid(IndexRecordActivity.class, RecordActivity.class, RecordScanActivity.class);
		assertGrid(IndexSignActivity.class, SignRecActivity.class);
		assertGrid(IndexPrintActivity.class, PrintSubActivity.class, PrintMainbillActivity.class);
		assertGrid(IndexFeeActivity.class, FeeApplyActivity.class, FeeCertainActivity.class);
		assertGrid(IndexCountActivity.class, DaoJianCountActivity.class);
	}

	/** 日营业报表: the business day's receives and dispatches of the boss's site; a second open reads tab_sales_rec. */
	@Test
	public void businessDayReport() throws Exception {
		// Opens the report list as the boss and checks that its last rows are exactly the boss's
		// two reports.
		ReportListActivity list = reports("1002001", "运营考核报表\n日营业报表\n");
		BusinessDayListActivity day = open(list, 1);
		// The pager has children only after the server's answer has built the pages.
		assertTrue(Screens.await(() -> ((ViewPager) day.findViewById(R.id.businessday_viewpager)).getChildCount() > 0, 10000));
		// Expected values in the order of the twelve table views below; figures[i] belongs to
		// ids[i].
		String[] figures = { "2", "3", "100", "32", "20", "4.5", "12", "2", "50", "15", "0", "8" };
		int[] ids = { R.id.bussinessday_table_1, R.id.bussinessday_table_2, R.id.bussinessday_table_3, R.id.bussinessday_table_4,
				R.id.bussinessday_table_5, R.id.bussinessday_table_6, R.id.bussinessday_table_7, R.id.bussinessday_table_8,
				R.id.bussinessday_table_9, R.id.bussinessday_table_10, R.id.bussinessday_table_11, R.id.bussinessday_table_12 };
		for (int i = 0; i < ids.length; i++) {
			// The 1-based figure number in the message shows which of the twelve cells failed.
			assertEquals("figure " + (i + 1), figures[i], text(day, ids[i]));
		}
		assertEquals(TODAY, text(day, R.id.bussinessday_date));
		assertEquals("白云网点", text(day, R.id.bussinessday_site));

		// Edits the cached rows that the first open stored, so the reopened screen shows 99 only
		// if it reads the cache.
		cache("update tab_sales_rec set recCounts = '99'");
		BusinessDayListActivity again = open(list, 1);
		assertEquals("99", text(again, R.id.bussinessday_table_1));
	}

	/** 运营考核: the day's rates of the boss's site; a second open reads tab_site_rate; 罚款明细 opens FineRecordActivity. */
	@Test
	public void operationalAssessment() throws Exception {
		ReportListActivity list = reports("1002001", "运营考核报表\n日营业报表\n");
		OperationalAssessmentActivity op = open(list, 0);
		assertTrue(Screens.await(() -> ((ViewGroup) op.findViewById(R.id.operational_viewpager)).getChildCount() > 0, 10000));
		// Cut at the first occurrence of today's date, so the column labels before it are skipped.
		// What remains is the date, the site and nine rates, one per line.
		assertEquals(TODAY + "\n白云网点\n50%\n0%\n50%\n50%\n50%\n50%\n33%\n0%\n25%\n",
				Screens.text(op).substring(Screens.text(op).indexOf(TODAY)));

		op.findViewById(R.id.fine_detail_btn).performClick();
		FineRecordActivity fines = Screens.next(5000);
		assertTrue(Screens.text(fines), Screens.text(fines).contains("网点编号\n运单编号\n罚款金额\n罚款类型\n罚款原因\n登记时间\n登记网点"));

		// The cached site name is changed, so 缓存 showing below proves the second open came from
		// the cache.
		cache("update tab_site_rate set siteName = '缓存'");
		OperationalAssessmentActivity again = open(list, 0);
		assertEquals("缓存", text(again, R.id.operational_sitename));
	}

	/** 月结账单: last month's monthly-settled bills the courier received, per customer. */
	@Test
	public void monthlyBill() throws Exception {
		// The courier's report list has three rows; row 1 is the monthly bill.
		ReportListActivity list = reports("1002003", "快递员寄派件\n月结账单\n日收派提成\n");
		MonthlyBillActivity bill = open(list, 1);
		ListView lv = bill.findViewById(R.id.monthly_bill_list);
		assertTrue(Screens.await(() -> lv.getAdapter().getCount() == 1, 10000));
		View row = lv.getAdapter().getView(0, null, lv);
		// Calendar.MONTH is 0-based, so its value is last month's 1-based number. In March it is
		// 2, meaning February. In January it is 0, and last month is 12.
		int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
		assertEquals("C1003|白云商贸|" + (month == 0 ? 12 : month) + "|2|35|1|5|40", texts(row, R.id.month_bill_customerCode, R.id.month_bill_customerName,
				R.id.month_bill_months, R.id.month_bill_sendPiece, R.id.month_bill_sendFirgtht, R.id.month_bill_dispPiece,
				R.id.month_bill_dispFirght, R.id.month_bill_dispfreight));
	}

	/** 日收派提成: the courier's receives, dispatches and commission of today (page 0 of seven days); a second open reads tab_daysales_rec. */
	@Test
	public void salesCommission() throws Exception {
		ReportListActivity list = reports("1002003", "快递员寄派件\n月结账单\n日收派提成\n");
		SalesCommissionActivity sales = open(list, 2);
		ViewPager pager = sales.findViewById(R.id.sales_commmision_viewpager);
		// Waits for both the seven day pages of the adapter and at least one built page view.
		assertTrue(Screens.await(() -> pager.getAdapter().getCount() == 7 && pager.getChildCount() > 0, 10000));
		// Pages are searched by their date view, because the pager's child order need not match
		// the page order.
		View today = page(pager, R.id.sales_commission_date, TODAY);
		assertEquals("郑快递|2|0|0|12|1.5|2|2|18|4|50|0|15|8|2|2.25|42.75|4.25", texts(today, R.id.sales_commission_employee,
				R.id.sales_commission_table_1, R.id.sales_commission_table_2, R.id.sales_commission_table_3,
				R.id.sales_commission_table_4, R.id.sales_commission_table_5, R.id.sales_commission_table_6,
				R.id.sales_commission_table_7, R.id.sales_commission_table_8, R.id.sales_commission_table_9,
				R.id.sales_commission_table_10, R.id.sales_commission_table_11, R.id.sales_commission_table_12,
				R.id.sales_commission_table_13, R.id.sales_commission_table_14, R.id.sales_commission_table_15,
				R.id.sales_commission_table_16, R.id.sales_commission_table_17));

		// The update has no WHERE clause, so every cached day row gets the new name, whichever
		// page is shown.
		cache("update tab_daysales_rec set recNames = '缓存'");
		SalesCommissionActivity again = open(list, 2);
		ViewPager pager2 = again.findViewById(R.id.sales_commmision_viewpager);
		assertEquals(7, pager2.getAdapter().getCount());
		// An activity-wide findViewById returns the first matching view in the tree. That is one
		// page's employee view, and every cached row now holds 缓存.
		assertEquals("缓存", text(again, R.id.sales_commission_employee));
	}

	/** 快递员寄派件: the courier's received, dispatched, signed and unsigned bills of the week; a second open reads tab_KDYSDSHZ; IndexActivity's 报表 entries for a courier. */
	@Test
	public void courierSignRecord() throws Exception {
		ReportListActivity list = reports("1002003", "快递员寄派件\n月结账单\n日收派提成\n");
		SignRecordActivity courier = open(list, 0);
		assertTrue(Screens.await(() -> ((ViewGroup) courier.findViewById(R.id.sign_record_viewpager)).getChildCount() > 0, 10000));
		// Date, employee, and then sends, dispatches, signed and unsigned, in the order
		// signFigures reads them.
		assertEquals(TODAY + "|郑快递|3|1|1|2", signFigures(courier));
		// A changed cached send count must show on the next open, proving that open reads the
		// cache.
		cache("update tab_KDYSDSHZ set sendCounts = '99'");
		assertEquals(TODAY + "|郑快递|99|1|1|2", signFigures(open(list, 0)));

		Map<String, Class<?>> reports = new LinkedHashMap<String, Class<?>>();
		reports.put("快递员寄派件", SignRecordActivity.class);
		reports.put("月结账单", MonthlyBillActivity.class);
		reports.put("日收派提成", SalesCommissionActivity.class);
		// The courier sees exactly these three report entries in IndexActivity's 报表 row.
		assertEquals(reports, indexReports());
	}

	/** 网点寄派件: the figures of the clerk's whole site (the clerk's receive too); a second open reads sendDispSignHZ; IndexActivity's 报表 entries for a clerk. */
	@Test
	public void siteSignRecord() throws Exception {
		ReportListActivity clerkList = reports("1002002", "文员寄派件\n未回复问题件\n");
		SignRecordClerkActivity site = open(clerkList, 0);
		assertTrue(Screens.await(() -> ((ViewGroup) site.findViewById(R.id.sign_record_viewpager)).getChildCount() > 0, 10000));
		// The clerk's view covers the whole site, so sends are 4 rather than the courier's 3,
		// since the clerk's own receive is included.
		assertEquals(TODAY + "|白云网点|4|1|1|2", signFigures(site));
		cache("update sendDispSignHZ set sendCounts = '99'");
		assertEquals(TODAY + "|白云网点|99|1|1|2", signFigures(open(clerkList, 0)));

		Map<String, Class<?>> reports = new LinkedHashMap<String, Class<?>>();
		reports.put("文员寄派件", SignRecordClerkActivity.class);
		reports.put("未回复问题件", ProblemQueryActivity.class);
		assertEquals(reports, indexReports());
	}

	/** 未回复问题件: a problem notified to the clerk's site is listed; its bill opens the reply, which the server keeps; 问题件查询 then shows the answer. */
	@Test
	public void unansweredProblemIsAnswered() throws Exception {
		ReportListActivity list = reports("1002002", "文员寄派件\n未回复问题件\n");
		ProblemQueryActivity query = open(list, 1);
		// The problem list loads asynchronously; the bill number appearing in the text marks the
		// answer's arrival.
		assertTrue(Screens.await(() -> Screens.text(query).contains("8100000001"), 10000));
		assertTrue(Screens.text(query).contains("浦东网点\n孙快递"));
		TextView bill = null;
		ViewGroup pager = query.findViewById(R.id.problem_query_viewpager);
		// Looks through the pager's built pages for the one whose bill view shows the bill; if
		// several match, the last one wins.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView tv = pager.getChildAt(i).findViewById(R.id.bill_number);
			if (tv.getText().toString().equals("8100000001")) {
				bill = tv;
			}
		}
		// A click on the bill number starts the reply screen for that bill.
		bill.performClick();
		ReplyProblemActivity reply = Screens.next(5000);
		assertEquals("8100000001", reply.getIntent().getStringExtra("billcode"));
		// The contact field is filled with the site name before anything is typed.
		assertEquals("白云网点", ((EditText) reply.findViewById(R.id.et_contacts_message)).getText().toString());
		((EditText) reply.findViewById(R.id.et_reply_content)).setText("已补门牌号，今天派送");
		reply.findViewById(R.id.btn_upload).performClick();
		// 上传成功 is shown only after the server accepts the reply.
		assertTrue(Screens.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		ProblemQueryActivity again = open(list, 1);
		// The condition is never true, so this simply waits 1.5 s for the list to load. An absence
		// cannot be polled for.
		Screens.await(() -> false, 1500);
		// An answered problem no longer counts as unanswered, so the reopened list leaves it out.
		assertTrue(!Screens.text(again).contains("8100000001"));

		ProblemQueryActivity2 all = Screens.start(intent(ProblemQueryActivity2.class));
		ListView lv = all.findViewById(R.id.lv_problem);
		assertTrue(Screens.await(() -> lv.getAdapter().getCount() >= 2, 10000));
		// The answer typed above now shows in the reply column of the general problem query.
		assertTrue(problemRows(lv).contains("单号：8100000001|发件网点：白云网点|类型：地址不详|备注：收件地址缺门牌号|回复：已补门牌号，今天派送"));
	}

	/**
	 * 问题件查询: an unanswered problem of the site is answered in the dialog (updateReason.do) and shows its answer; an
	 * answered one is refused; a list opened before the answer sends its reply, which the server refuses, and says so.
	 */
	@Test
	public void problemQueryReply() throws Exception {
		loginAs("1002002");
		// Opened before the answer and never reloaded, this list keeps the problem as unanswered,
		// for the refusal case below.
		ProblemQueryActivity2 stale = Screens.start(intent(ProblemQueryActivity2.class));
		ListView lvStale = stale.findViewById(R.id.lv_problem);
		ProblemQueryActivity2 query = Screens.start(intent(ProblemQueryActivity2.class));
		ListView lv = query.findViewById(R.id.lv_problem);
		// Both lists must have loaded before either is clicked.
		assertTrue(Screens.await(() -> lv.getAdapter().getCount() >= 2 && lvStale.getAdapter().getCount() >= 2, 10000));
		// indexOf gives the row's position in the list, or -1 when no row matches, which the next
		// line rejects.
		int position = problemRows(lv).indexOf("单号：8100000002|发件网点：白云网点|类型：电话错误|备注：收件人电话是空号|回复：未回复");
		assertTrue(problemRows(lv).toString(), position >= 0);
		lv.performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("8100000002", ((TextView) dialog.findViewById(R.id.tv_order_no)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_problem_reason)).setText("已联系寄件人改号");
		dialog.findViewById(R.id.btn_confirm).performClick();
		// 回复成功！ is shown only after the server has taken the answer.
		assertTrue(Screens.await(() -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The answered row is updated in place at the same position, without reopening the list.
		assertEquals("单号：8100000002|发件网点：白云网点|类型：电话错误|备注：收件人电话是空号|回复：已联系寄件人改号", problemRows(lv).get(position));

		// The stale list came from the same server data, so the same position holds the same
		// problem there.
		lvStale.performItemClick(null, position, position);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) refused.findViewById(R.id.et_problem_reason)).setText("再次回复");
		refused.findViewById(R.id.btn_confirm).performClick();
		// The server has no unanswered problem left for this bill, so it refuses the second
		// answer.
		assertTrue(Screens.await(() -> "该单号没有未回复的问题件".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A refused answer leaves the dialog open.
		assertTrue(refused.isShowing());
		// The stale row keeps 未回复, because a refused answer does not change the row.
		assertEquals("单号：8100000002|发件网点：白云网点|类型：电话错误|备注：收件人电话是空号|回复：未回复", problemRows(lvStale).get(position));

		ProblemQueryActivity2 again = Screens.start(intent(ProblemQueryActivity2.class));
		ListView lv2 = again.findViewById(R.id.lv_problem);
		assertTrue(Screens.await(() -> lv2.getAdapter().getCount() >= 2, 10000));
		int answered = problemRows(lv2).indexOf("单号：8100000002|发件网点：白云网点|类型：电话错误|备注：收件人电话是空号|回复：已联系寄件人改号");
		// The freshly loaded list shows the problem as answered, so clicking it is refused at once
		// with a toast and no request; no await is needed.
		lv2.performItemClick(null, answered, answered);
		assertEquals("该问题件已回复", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Without an answer from the server the reports show their empty page (zeros, 无) and say so; a reply to
	 * a bill with no unanswered problem is refused.
	 */
	@Test
	public void reportsWithoutDataAndRefusedReply() throws Exception {
		ReportListActivity list = reports("1002003", "快递员寄派件\n月结账单\n日收派提成\n");
		// Binding port 0 gets a free port. Closing the socket leaves that port with nothing
		// listening, so requests to it fail at once.
		java.net.ServerSocket socket = new java.net.ServerSocket(0);
		// The app is pointed at the closed port, so every report request below gets no answer.
		System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort());
		socket.close();
		try {
			SignRecordActivity sign = open(list, 0);
			assertTrue(Screens.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
			Screens.idle();
			// Without data the sign page shows today's date and zeros, with no employee name.
			assertEquals(TODAY + "|0|0|0|0|0", signFigures(sign));
			MonthlyBillActivity bill = open(list, 1);
			// The monthly bill's empty message is 暂没数据, not the sign page's 暂无数据.
			assertTrue(Screens.await(() -> "暂没数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
			ListView lv = bill.findViewById(R.id.monthly_bill_list);
			// The empty monthly bill still has one row, with 无 in each figure.
			assertEquals("无|无|无|无", texts(lv.getAdapter().getView(0, null, lv), R.id.month_bill_sendPiece,
					R.id.month_bill_sendFirgtht, R.id.month_bill_dispPiece, R.id.month_bill_dispfreight));
		} finally {
			// In finally so that it also runs when an assertion fails. The reply request below
			// then reaches the backend again.
			TestBackend.start();
		}
		// Started directly with the extras the problem list would pass. This bill has no
		// unanswered problem, so the upload must fail.
		ReplyProblemActivity reply = Screens.start(intent(ReplyProblemActivity.class).putExtra("billcode", "8100000003")
				.putExtra("siteName", "白云网点").putExtra("problemReason", "地址不详"));
		((EditText) reply.findViewById(R.id.et_reply_content)).setText("已重新包装");
		reply.findViewById(R.id.btn_upload).performClick();
		assertTrue(Screens.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/** NotToSignForActivity and SendAnNotSignForActivity build their tables' titles. */
	@Test
	public void notSignedTables() throws Exception {
		// Only the fixed titles are checked: the headers come from the screen's own layout, not
		// from the server.
		Activity notSigned = Screens.start(intent(NotToSignForActivity.class));
		assertTrue(Screens.text(notSigned).contains("寄件未签收\n"));
		assertTrue(Screens.text(notSigned).contains("寄件日期\n运单号码\n子单号码\n件数\n重量\n现金\n到付\n代收货款\n月结\n目的地\n目的网点\n"));
		Activity sendNotSigned = Screens.start(intent(SendAnNotSignForActivity.class));
		assertTrue(Screens.text(sendNotSigned).contains("寄件日期\n运单号码\n子单号码\n件数\n重量\n现金\n到付\n代收货款\n月结\n寄件网点\n派件员\n"));
	}

	// ---- helpers ----

	/**
	 * Logs in through the app's own screens (launcher, welcome, login form) to the home screen, whose
	 * onCreate sets the role flags from the user.
	 */
	private static void loginAs(String employee) throws Exception {
		// Cleared before login, so only the flags of the role logging in are set.
		Constant.BOSS = Constant.CLERK = Constant.EXPRESS = false;
		assertTrue(Screens.login("白云网点", employee, "123456") instanceof HomeActivity);
		// The condition is never true, so this waits 1 s for the home screen to start what it
		// opens at login.
		Screens.await(() -> false, 1000);
		// Empties the started-activity queue, so started() later returns only the intents that
		// clicks produced.
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// drop the screens the home screen opened
		}
	}

	private static ReportListActivity reports(String employee, String rows) throws Exception {
		loginAs(employee);
		ReportListActivity list = Screens.start(intent(ReportListActivity.class));
		// The role's report rows must be the last rows of the list's text, each followed by a
		// newline.
		assertTrue(Screens.text(list), Screens.text(list).endsWith(rows));
		return list;
	}

	private static <T extends Activity> T open(ReportListActivity list, int row) throws Exception {
		((ListView) list.findViewById(R.id.record_listview)).performItemClick(null, row, row);
		T screen = Screens.next(5000);
		// A fixed 300 ms after the screen starts gives its first load time to begin before the
		// caller reads it.
		Screens.await(() -> false, 300);
		return screen;
	}

	/** IndexActivity's 报表 entries for the logged-in role and the screens they open. */
	private static Map<String, Class<?>> indexReports() throws Exception {
		IndexActivity index = Screens.start(intent(IndexActivity.class));
		ListView rows = index.findViewById(R.id.listview);
		// Row 5 of IndexActivity's list is assumed to be 报表; the next line checks that.
		View row = rows.getAdapter().getView(5, null, rows);
		assertEquals("报表", ((TextView) row.findViewById(R.id.text)).getText().toString());
		Map<String, Class<?>> opened = new LinkedHashMap<String, Class<?>>();
		for (Button b : buttons((ViewGroup) row.findViewById(R.id.footer))) {
			b.performClick();
			opened.put(b.getText().toString(), started());
		}
		return opened;
	}

	private static Class<?> clickRow(ReportListActivity list, int row) {
		((ListView) list.findViewById(R.id.record_listview)).performItemClick(null, row, row);
		return started();
	}

	private static void assertGrid(Class<? extends Activity> grid, Class<?>... targets) throws Exception {
		Activity screen = Screens.start(intent(grid));
		AdapterView<?> view = screen.findViewById(R.id.index_2_grid_list);
		assertEquals(targets.length, view.getAdapter().getCount());
		for (int i = 0; i < targets.length; i++) {
			view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
			assertEquals(grid.getSimpleName() + " " + i, targets[i], started());
		}
	}

	/**
	 * Returns null when nothing was started; otherwise it loads the class named by the intent's
	 * component.
	 */
	private static Class<?> started() {
		Intent next = shadowOf(app()).getNextStartedActivity();
		try {
			return next == null ? null : Class.forName(next.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The footer holds LinearLayouts of Buttons. Only tagged Buttons count as entries, and
	 * untagged ones are skipped.
	 */
	private static List<Button> buttons(ViewGroup footer) {
		List<Button> list = new ArrayList<Button>();
		for (int i = 0; i < footer.getChildCount(); i++) {
			LinearLayout line = (LinearLayout) footer.getChildAt(i);
			for (int k = 0; k < line.getChildCount(); k++) {
				if (((Button) line.getChildAt(k)).getTag() != null) {
					list.add((Button) line.getChildAt(k));
				}
			}
		}
		return list;
	}

	/** Changes the app's cached rows, so that a screen that reads its cache shows the change. */
	private static void cache(String sql) {
		// The app's cache database, opened in mode 0 (private). It is closed after the statement
		// so the app opens it afresh.
		SQLiteDatabase db = app().openOrCreateDatabase("lb_m8.db", 0, null);
		db.execSQL(sql);
		db.close();
	}

	private static String signFigures(Activity a) {
		return texts(a.findViewById(R.id.sign_record_viewpager), R.id.sign_record_date, R.id.sign_record_employee,
				R.id.sign_record_table_1, R.id.sign_record_table_2, R.id.sign_record_table_3, R.id.sign_record_table_4);
	}

	/**
	 * One string per row: code, sending site, type, remark and reply, joined by "|".
	 */
	private static List<String> problemRows(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(texts(row, R.id.problem_item_billcode, R.id.problem_item_send_site, R.id.problem_item_type,
					R.id.problem_item_remark, R.id.problem_item_reason));
		}
		return rows;
	}

	/** The pager's page whose date view shows the date. */
	private static View page(ViewPager pager, int dateId, String date) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((TextView) pager.getChildAt(i).findViewById(dateId)).getText().toString().equals(date)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page of " + date);
	}

	/**
	 * The "|" goes only between values, so three views give "a|b|c" with no trailing separator.
	 */
	private static String texts(View root, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() == 0 ? "" : "|").append(((TextView) root.findViewById(id)).getText());
		}
		return sb.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent intent(Class<?> cls) {
		return new Intent(app(), cls);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
