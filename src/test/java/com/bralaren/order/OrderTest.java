/*
 * Runs order, delivery-task and fee flows through Robolectric screens while the app talks over
 * HTTP to the backend that TestBackend starts. Each test logs in, reaches a screen by tapping a
 * grid tile (index, openTile, tile), acts through click, choose, checkRow and chooseEmployee, and
 * waits with Screens.await for asynchronous loads. Backend rows are read with value and added with
 * save, both of which post JSON through post. Assertions therefore check what the backend stored,
 * not only what a screen shows. Order numbers made in a test end in nanoTime digits, so they vary
 * between runs.
 */
package com.bralaren.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.TestBackend;
import com.bralaren.activity.CommonEmpSelectActivity;
import com.bralaren.activity.DispRecviceActivity;
import com.bralaren.activity.FeeApplyActivity;
import com.bralaren.activity.FeeCertainActivity;
import com.bralaren.activity.HomeActivity;
import com.bralaren.activity.IndexActivity2;
import com.bralaren.activity.IndexFeeActivity;
import com.bralaren.activity.OrderDetailActivity;
import com.bralaren.activity.OrderRecviceActivity;
import com.bralaren.activity.RecordActivity;
import com.bralaren.activity.SignRecActivity;
import com.bralaren.activity.ZXingActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.bill.RecordTest;
import com.bralaren.entity.Homefun;
import com.bralaren.entity.KeyValue;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.service.QryordersService;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import q.rorbin.badgeview.Badge;

/**
 * Orders, delivery tasks and fees through the screens, as the home tiles (订单接收, 派件任务, 扫码揽件),
 * the order service and the fee menu (IndexFeeActivity) reach them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/** 订单接收: own orders listed and marked pushed; a keyword narrows the list; all checked are accepted in one batch; a range across noon. */
	@Test
	public void ordersAreListedPushedAndAcceptedInABatch() throws Exception {
		// login returns the home activity; openTile reaches its index tab and opens the 订单接收
		// screen from there.
		OrderRecviceActivity list = openTile(Screens.login("天河网点", "1001001", "123456"), "订单接收");
		ListView rows = list.findViewById(R.id.listview);
		// Both orders must be listed before anything else, since rows arrive from the backend
		// asynchronously.
		assertTrue(Screens.await(() -> position(rows, "DD1001") >= 0 && position(rows, "DD1002") >= 0, 10000));
		// Listing marks an order as pushed on the backend. HAVE_PUSH is read through to_char so it
		// comes back as "1" and not a parsed number.
		assertTrue(Screens.await(() -> "1".equals(value("select to_char(HAVE_PUSH) from TAB_ORDER where ORDER_BILL = 'DD1002'")), 10000));

		((EditText) list.findViewById(R.id.edit_guanjian)).setText("陈寄件");
		click(list.findViewById(R.id.qury));
		// The keyword must narrow the list to exactly one row, DD1002.
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 1 && position(rows, "DD1002") == 0, 10000));
		((EditText) list.findViewById(R.id.edit_guanjian)).setText("");
		// An empty keyword brings back the full list.
		click(list.findViewById(R.id.qury));
		assertTrue(Screens.await(() -> position(rows, "DD1001") >= 0 && position(rows, "DD1002") >= 0, 10000));

		// One tick of cbChoose and one 接单 click must leave both orders accepted.
		click(list.findViewById(R.id.cbChoose));
		click(list.findViewById(R.id.btn_jiedan));
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 10000));
		// Acceptance also records the modifier's name and site. The three columns are joined with
		// | so one value call reads them all.
		assertEquals("已接单|张经理|天河网点", value("select ORDER_STATUS || '|' || MODIFIER || '|' || MODIFY_SITE from TAB_ORDER where ORDER_BILL = 'DD1001'"));
		assertEquals("已接单", value("select ORDER_STATUS from TAB_ORDER where ORDER_BILL = 'DD1002'"));
		// Accepted orders leave the default list.
		assertTrue(Screens.await(() -> position(rows, "DD1001") < 0 && position(rows, "DD1002") < 0, 10000));

		// A fresh order number each run: DD8 followed by nanoTime modulo one million.
		String noon = "DD8" + System.nanoTime() % 1000000;
		// Saved straight to the backend with a 12:10 registration time, and with the status and
		// push flag that put it in this employee's list.
		save("{\"TAB_ORDER_ADD\":[{\"ORDER_BILL\":\"" + noon + "\",\"REGISTER_DATE\":\"2026-12-15 12:10:00\",\"BUSINESS_EMPLOYEE_CODE\":\"1001001\","
				+ "\"ORDER_STATUS\":\"已分业务员\",\"HAVE_PUSH\":\"1\"}]}");
		// The 11:00 to 12:30 range must include the 12:10 order, and the list then holds only it.
		noonRange(list);
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 1 && position(rows, noon) == 0, 10000));
	}

	/** 订单接收 转单: a checked accepted order goes to the employee chosen in CommonEmpSelectActivity and leaves the list. */
	@Test
	public void orderTransferredToAnotherEmployeeLeavesTheList() throws Exception {
		OrderRecviceActivity list = openTile(Screens.login("天河网点", "1001001", "123456"), "订单接收");
		ListView rows = list.findViewById(R.id.listview);
		// Transfer works on accepted orders, so the status filter is switched to 已接单 first.
		chooseStatus(list, "已接单");
		assertTrue(Screens.await(() -> position(rows, "DD1003") >= 0, 10000));
		// A fresh row view is built from the adapter, and its orders_check box is clicked to tick
		// DD1003.
		click(rows.getAdapter().getView(position(rows, "DD1003"), null, rows).findViewById(R.id.orders_check));

		click(list.findViewById(R.id.btn_zhuandan));
		// 转单 asks to open the employee picker. chooseEmployee picks 1001002 and delivers the
		// result back to this screen.
		chooseEmployee(list, "1001002");
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 10000));
		// The order goes back to 已分业务员 under the new employee's name and code.
		assertEquals("已分业务员|李文员|1001002", value("select ORDER_STATUS || '|' || BUSINESS_EMPLOYEE || '|' || BUSINESS_EMPLOYEE_CODE from TAB_ORDER where ORDER_BILL = 'DD1003'"));
		assertTrue(Screens.await(() -> position(rows, "DD1003") < 0, 10000));
	}

	/**
	 * OrderDetailActivity from a row: fields, copy, call, map choice, 打印 hands the order to RecordActivity, where its bill is
	 * collected; 转单 stores the chosen employee and the modifier.
	 */
	@Test
	public void orderDetailShowsTheOrderHandsItOnAndTransfersIt() throws Exception {
		OrderRecviceActivity list = openTile(Screens.login("天河网点", "1001001", "123456"), "订单接收");
		ListView rows = list.findViewById(R.id.listview);
		chooseStatus(list, "已接单");
		assertTrue(Screens.await(() -> position(rows, "DD1004") >= 0, 10000));
		// A row click opens the detail screen, and Screens.next returns the activity it started.
		rows.performItemClick(null, position(rows, "DD1004"), 0);
		OrderDetailActivity detail = Screens.next(5000);
		String text = Screens.text(detail);
		assertTrue(text, text.contains("订单号：DD1004") && text.contains("寄件人：冯寄件") && text.contains("广东省广州市天河区猎德街道猎德大道5号"));

		// Clicking the order number copies it to the clipboard.
		click(detail.findViewById(R.id.tvOrder));
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("DD1004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The phone field asks for ACTION_CALL with a tel: URI of the sender's number.
		click(detail.findViewById(R.id.tvSendManPhone));
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700001004", call.getDataString());
		// The address opens a map-choice pop-up whose hint text must be visible. The pop-up is
		// dismissed before the test goes on.
		click(detail.findViewById(R.id.tvSendManAddress));
		PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(maps.isShowing());
		assertEquals(View.VISIBLE, maps.getContentView().findViewById(R.id.map_toast_hinttv).getVisibility());
		maps.dismiss();
		// 打印 asks for RecordActivity with the order as a serializable extra, and the test starts
		// that screen by hand.
		click(detail.findViewById(R.id.btn_print));
		Intent record = started();
		assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("DD1004", ((TabOrderBean) record.getSerializableExtra("tabOrderBean")).getORDER_BILL());
		RecordActivity rec = Screens.start(record);
		RecordTest.settle(rec);
		// The record screen's bill number comes with the handed-on order.
		assertEquals("200004", text(rec, R.id.recBillcode));
		// btn_dizhi fills both the destination and the dispatch site, so the two are awaited
		// together.
		click(rec.findViewById(R.id.btn_dizhi));
		assertTrue(Screens.await(() -> "广州白云".equals(text(rec, R.id.send_dest)) && "广州中心".equals(text(rec, R.id.etDispatchSite)), 10000));
		RecordTest.set(rec, R.id.send_customer, "猎德商行");
		RecordTest.set(rec, R.id.volume, "0.01");
		// A volume of 0.01 must give a settlement weight of 2.00, shown with two decimals.
		assertTrue(Screens.await(() -> "2.00".equals(text(rec, R.id.et_count_weight)), 10000));
		RecordTest.set(rec, R.id.etFreight, "8");
		RecordTest.set(rec, R.id.tvShopType, "物品");
		RecordTest.set(rec, R.id.et_package_type, "纸箱");
		RecordTest.set(rec, R.id.paisong_mode, "派送");
		RecordTest.set(rec, R.id.tvKjlx, "广东件");
		// Upload collects the bill and the order on the backend turns 已揽收. The latest toast is the
		// failure message, so a failure shows the app's own text.
		click(rec.findViewById(R.id.upload));
		assertTrue(ShadowToast.getTextOfLatestToast(), Screens.await(() -> "已揽收".equals(value("select ORDER_STATUS from TAB_ORDER where ORDER_BILL = 'DD1004'")), 20000));

		// The same detail activity is reused for 转单 after the collection.
		click(detail.findViewById(R.id.btn_zhuandan));
		chooseEmployee(detail, "1001003");
		assertTrue(Screens.await(detail::isFinishing, 10000));
		// Transfer from the detail sets the new employee and stamps the modifier's name, code,
		// site and site code; the screen then finishes.
		assertEquals("已分业务员|王快递|1001003|张经理|1001001|天河网点|100100", value("select ORDER_STATUS || '|' || BUSINESS_EMPLOYEE || '|' || BUSINESS_EMPLOYEE_CODE"
				+ " || '|' || MODIFIER || '|' || MODIFIER_CODE || '|' || MODIFY_SITE || '|' || MODIFY_SITE_CODE from TAB_ORDER where ORDER_BILL = 'DD1004'"));
	}

	/** 扫码揽件: the code ZXingActivity gives (bill number or URL ending in it) opens the site's order; an accepted order is refused. */
	@Test
	public void scannedBillCodeOpensTheOrderDetail() throws Exception {
		// The scan starts from the home index. The tile asks for ZXingActivity, and the scanner's
		// reply is delivered by calling the index's onActivityResult directly.
		IndexActivity2 index = index(Screens.login("天河网点", "1001001", "123456"));
		tile(index, "扫码揽件");
		assertEquals(ZXingActivity.class.getName(), started().getComponent().getClassName());
		// The fake reply carries a URL in the Code extra. The order is found by the bill number
		// that ends it.
		index.onActivityResult(0x123, Activity.RESULT_OK, new Intent().putExtra("Code", "http://example.invalid/order/200005"));
		OrderDetailActivity detail = Screens.next(10000);
		assertNotNull(detail);
		assertTrue(Screens.text(detail).contains("订单号：DD1005"));

		// A bare bill number works too. This one belongs to an order already accepted, so it is
		// refused with a toast.
		index.onActivityResult(0x123, Activity.RESULT_OK, new Intent().putExtra("Code", "200006"));
		assertTrue(Screens.await(() -> "该订单已被接单!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A code with no order gives the not-found toast.
		index.onActivityResult(0x123, Activity.RESULT_OK, new Intent().putExtra("Code", "299999"));
		assertTrue(Screens.await(() -> "未查询到该订单数据!".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/** QryordersService: finds a new order of the employee, plays the order sound, marks it pushed; the home badge recounts. */
	@Test
	public void serviceFindsANewOrderMarksItPushedAndTheBadgeCountsIt() throws Exception {
		Activity home = Screens.login("天河网点", "1001001", "123456");
		// A one-element array lets the lambda hand out the service intent it finds.
		Intent[] started = new Intent[1];
		assertTrue(Screens.await(() -> {
			Intent next;
			// Drains every recorded service start and keeps the one for QryordersService.
			// Robolectric only records started services and does not run them.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (QryordersService.class.getName().equals(next.getComponent().getClassName())) {
					started[0] = next;
				}
			}
			return started[0] != null;
		}, 10000));
		Intent serviceIntent = started[0];
		IndexActivity2 index = index(home);
		// An await whose condition never holds serves as a 1.5-second pause.
		Screens.await(() -> false, 1500);
		AbsListView grid = index.findViewById(R.id.index_2_grid_list);
		// The grid is laid out by hand so its tiles exist; after that, the badge field must be
		// set.
		layout(grid);
		assertNotNull(field(index, "badge"));

		String bill = "DD9" + System.nanoTime() % 1000000;
		save("{\"TAB_ORDER_ADD\":[{\"ORDER_BILL\":\"" + bill + "\",\"BUSINESS_SITE_CODE\":\"100100\",\"BUSINESS_EMPLOYEE\":\"张经理\","
				+ "\"BUSINESS_EMPLOYEE_CODE\":\"1001001\",\"ORDER_STATUS\":\"已分业务员\",\"HAVE_PUSH\":\"0\",\"SEND_MAN\":\"新寄件\"}]}");
		// The expected badge count is this employee's 已分业务员 orders registered today, counted by
		// the backend using trunc on dates.
		int waiting = Integer.parseInt(value("select to_char(count(1)) from TAB_ORDER where BUSINESS_EMPLOYEE_CODE = '1001001'"
				+ " and ORDER_STATUS = '已分业务员' and trunc(REGISTER_DATE) = trunc(sysdate)"));
		// Before the service runs, the badge must not already show that count, so a later match
		// proves a recount.
		assertNotEquals(waiting, badge(index));

		// The service is built from the captured intent and given one start command.
		QryordersService service = Robolectric.buildService(QryordersService.class, serviceIntent).create().startCommand(0, 1).get();
		// The finally block cancels the service's timer, so its polling does not outlive the test.
		try {
			assertTrue(Screens.await(() -> "1".equals(value("select to_char(HAVE_PUSH) from TAB_ORDER where ORDER_BILL = '" + bill + "'")), 20000));
			assertTrue(Screens.await(() -> badge(index) == waiting, 10000));
			// The sound pool is reached by reflection through the service's soundManager field.
			Object sounds = field(field(service, "soundManager"), "soundPool");
			assertTrue(shadowOf((android.media.SoundPool) sounds).wasResourcePlayed(R.raw.ordertip));
		} finally {
			((Timer) field(service, "timer")).cancel();
		}
	}

	/** 派件任务: the site's bills listed; 派送 of a checked bill, all arrived, stores its dispatch and arrival (from that bill's own previous station). */
	@Test
	public void dispatchingACheckedBillStoresDispatchAndArrival() throws Exception {
		DispRecviceActivity disp = openTile(Screens.login("天河网点", "1001001", "123456"), "派件任务");
		ListView rows = disp.findViewById(R.id.listview);
		// 3000000001 must be listed above 3000000002.
		assertTrue(Screens.await(() -> position(rows, "3000000001") >= 0 && position(rows, "3000000002") >= 0, 10000));
		assertTrue(position(rows, "3000000001") < position(rows, "3000000002"));

		// checkRow first waits out pending list loads, so a late reload cannot replace the ticked
		// row.
		checkRow(rows, "3000000002");
		click(disp.findViewById(R.id.btn_paisong));
		// 派送 asks whether the whole shipment has arrived; answering yes also records an arrival
		// scan.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该票件是否已经全部到齐？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 10000));
		// The dispatch scan holds the scan type, the employee and the site.
		assertEquals("派件|张经理|天河网点", value("select SCAN_TYPE || '|' || SCAN_MAN || '|' || SCAN_SITE from TAB_SCAN_DISP where BILL_CODE = '3000000002'"));
		// The arrival's previous station is this bill's own, not one taken from another listed
		// bill.
		assertEquals("到件|上海中心|200000", value("select SCAN_TYPE || '|' || PRE_OR_NEXT_STATION || '|' || PRE_OR_NEXT_STATION_CODE from TAB_SCAN_COME where BILL_CODE = '3000000002'"));

		// Saved with a 12:10 time for this site's dispatch, so the noon range must list only it.
		save("{\"TAB_BILL_ADD\":[{\"BILL_CODE\":\"3000000012\",\"REGISTER_DATE\":\"2026-12-15 12:10:00\",\"DISPATCH_UNDERLING_SITE_CODE\":\"100100\"}]}");
		noonRange(disp);
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 1 && position(rows, "3000000012") == 0, 10000));
	}

	/** Queries the list from 11:00 to 12:30 of one day, a range across noon. */
	private static void noonRange(Activity list) {
		((TextView) list.findViewById(R.id.text_starttime)).setText("2026-12-15 11:00:00");
		((TextView) list.findViewById(R.id.text_endtime)).setText("2026-12-15 12:30:00");
		// The query button rereads the list using the two times just set.
		click(list.findViewById(R.id.qury));
	}

	/** 派件任务 rules: nothing checked, bills not all arrived (sub-codes dispatched, no arrival), a dispatched bill refused, 签收 hand-off, state filter. */
	@Test
	public void deliveryTaskRules() throws Exception {
		DispRecviceActivity disp = openTile(Screens.login("天河网点", "1001001", "123456"), "派件任务");
		ListView rows = disp.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> position(rows, "3000000001") >= 0 && position(rows, "3000000003") >= 0, 10000));
		// With nothing ticked, 派送 only shows a toast.
		click(disp.findViewById(R.id.btn_paisong));
		assertEquals("请勾选数据上传", ShadowToast.getTextOfLatestToast());

		checkRow(rows, "3000000001");
		click(disp.findViewById(R.id.btn_paisong));
		// Answering no still stores dispatch scans for the bill and its -2 sub-code, but no
		// arrival scan for any code starting 3000000001.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 10000));
		assertEquals("2", value("select to_char(count(1)) from TAB_SCAN_DISP where BILL_CODE in ('3000000001', '3000000001-2')"));
		assertEquals("0", value("select to_char(count(1)) from TAB_SCAN_COME where BILL_CODE like '3000000001%'"));

		// The list reloads after the upload, so the next row is awaited before it is ticked.
		assertTrue(Screens.await(() -> position(rows, "3000000003") >= 0, 10000));
		checkRow(rows, "3000000003");
		click(disp.findViewById(R.id.btn_paisong));
		// An already dispatched bill is refused at once; the toast is read without waiting.
		assertEquals("运单已派送，不允许重复操作！", ShadowToast.getTextOfLatestToast());
		click(disp.findViewById(R.id.btn_sign));
		// 签收 hands the ticked bill to SignRecActivity with dispFlag 1.
		Intent sign = started();
		assertEquals(SignRecActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals("3000000003", sign.getStringExtra("billCode"));
		assertEquals(1, sign.getIntExtra("dispFlag", 0));

		// radioButton3 switches the state filter. The list then shows 3000000004 and no longer
		// 3000000001.
		click(disp.findViewById(R.id.radioButton3));
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() > 0 && position(rows, "3000000004") >= 0 && position(rows, "3000000001") < 0, 10000));
	}

	/** 派件任务: a bill ticked, then a shorter time range queried: the bill ticked in the shorter list is the one handed to 签收. */
	@Test
	public void billTickedAfterAShorterQueryIsTheOneChosen() throws Exception {
		DispRecviceActivity disp = openTile(Screens.login("天河网点", "1001001", "123456"), "派件任务");
		ListView rows = disp.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> position(rows, "3000000002") >= 0 && position(rows, "3000000003") >= 0, 10000));
		// The tick is made first in the full list.
		checkRow(rows, "3000000003");

		((TextView) disp.findViewById(R.id.text_starttime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 170 * 60000)));
		click(disp.findViewById(R.id.qury));
		assertTrue(Screens.await(() -> position(rows, "3000000003") < 0 && position(rows, "3000000002") >= 0, 10000));
		checkRow(rows, "3000000002");
		// Only the bill ticked in the shorter list may be handed to 签收.
		click(disp.findViewById(R.id.btn_sign));
		assertEquals("3000000002", started().getStringExtra("billCode"));
	}

	/** 费用申请 then 费用确认 from the fee menu: the application is stored, listed at its destination site, and the confirmation stored. */
	@Test
	public void feeApplicationIsStoredListedAndConfirmed() throws Exception {
		Screens.login("天河网点", "1001001", "123456");
		// The fee menu is started directly rather than from a home tile.
		Activity menu = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexFeeActivity.class));
		tile(menu, "费用申请");
		FeeApplyActivity apply = Screens.next(5000);
		// choose opens each pop-up field and picks the entry by its text, retrying until that
		// entry is offered.
		choose(apply, R.id.tv_feetype, "运费更改");
		choose(apply, R.id.tv_pay_type, "到付");
		((EditText) apply.findViewById(R.id.edit_billcode)).setText("1000000001");
		// The main looper's clock is advanced by 600 ms, so work delayed after typing the bill
		// number runs; the site fields then fill from that bill.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(Screens.await(() -> "浦东网点".equals(text(apply, R.id.edit_sitename)) && "200100".equals(text(apply, R.id.edit_siteno)), 10000));
		((EditText) apply.findViewById(R.id.edit_apply_fee)).setText("10");
		((EditText) apply.findViewById(R.id.edit_new_fee)).setText("12.5");
		((EditText) apply.findViewById(R.id.edit_apply_explain)).setText("重量有误");
		click(apply.findViewById(R.id.upload));
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 10000));
		// FEE holds the new fee of 12.5, OLD_VALUE holds the 10 typed as the applied fee, and
		// BL_CONFIRMED starts at 0.
		assertEquals("运费更改|12.5|10|到付|天河网点|浦东网点|张经理|0", value("select APPLY_TYPE || '|' || to_char(FEE) || '|' || OLD_VALUE || '|' || NEW_PAYMENT_TYPE"
				+ " || '|' || APPLY_SITE || '|' || DEST_SITE || '|' || APPLYER || '|' || to_char(BL_CONFIRMED) from TAB_FEE_APPLY where BILL_CODE = '1000000001' and APPLY_MEMO = '重量有误'"));

		tile(menu, "费用确认");
		FeeCertainActivity certain = Screens.next(5000);
		((EditText) certain.findViewById(R.id.edit_siteno)).setText("200100");
		((EditText) certain.findViewById(R.id.edit_sitename)).setText("浦东网点");
		// Searching by the destination site's number and name lists the application there.
		click(certain.findViewById(R.id.searchbillauto_search));
		ListView rows = certain.findViewById(R.id.page2_listview);
		assertTrue(Screens.await(() -> feeRow(rows, "1000000001") >= 0, 10000));
		// Clicking the row asks for confirmation, and the positive button stores it.
		rows.performItemClick(null, feeRow(rows, "1000000001"), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> "确定成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After confirmation, BL_CONFIRMED is 1 and the confirmer's name is recorded.
		assertEquals("1|张经理", value("select to_char(BL_CONFIRMED) || '|' || DEST_CONFIRMER from TAB_FEE_APPLY where BILL_CODE = '1000000001' and APPLY_MEMO = '重量有误'"));
	}

	/** Fee rules: an application without bill or new fee is refused; a site with no applications lists none. */
	@Test
	public void feeRules() throws Exception {
		Screens.login("天河网点", "1001001", "123456");
		Activity menu = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexFeeActivity.class));
		tile(menu, "费用申请");
		FeeApplyActivity apply = Screens.next(5000);
		// The checks run in order: the bill number first, then the fee.
		click(apply.findViewById(R.id.upload));
		assertEquals("运单号为空！", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.edit_billcode)).setText("1000000002");
		click(apply.findViewById(R.id.upload));
		assertEquals("申请费用为空！", ShadowToast.getTextOfLatestToast());

		tile(menu, "费用确认");
		FeeCertainActivity certain = Screens.next(5000);
		// The confirm screen opens with the logged-in site's name already filled in.
		assertEquals("天河网点", text(certain, R.id.edit_sitename));
		((EditText) certain.findViewById(R.id.edit_sitename)).setText("上海中心");
		click(certain.findViewById(R.id.searchbillauto_search));
		assertTrue(Screens.await(() -> "查无数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	// ---- helpers ----

	/**
	 * The home tab (IndexActivity2) of the HomeActivity that the login opened, started with the
	 * intent HomeActivity gives its first tab (Robolectric does not run a TabHost's activity content).
	 */
	private static IndexActivity2 index(Activity home) throws Exception {
		// login must have landed on HomeActivity; the failure message shows what opened instead.
		assertTrue(String.valueOf(home), home instanceof HomeActivity);
		// HomeActivity adds its tabs once the employee's permissions (the tiles) have arrived
		assertTrue(Screens.await(() -> !home.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user_permission", "").isEmpty(), 10000));
		// The tab activity is started by hand with HomeActivity as its context.
		return Screens.start(new Intent(home, IndexActivity2.class));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T openTile(Activity home, String name) throws Exception {
		// The activity the tile started is cast, unchecked, to the type the caller expects.
		tile(index(home), name);
		return (T) Screens.next(5000);
	}

	/** Taps the grid tile with that label. */
	private static void tile(Activity menu, String name) {
		AdapterView<?> grid = menu.findViewById(R.id.index_2_grid_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// Items may be Homefun tiles or plain values, so the label comes from getName or from
			// String.valueOf.
			if (name.equals(item instanceof Homefun ? ((Homefun) item).getName() : String.valueOf(item))) {
				grid.performItemClick(null, i, i);
				Screens.idle();
				return;
			}
		}
		// Reached only when no tile label matched.
		fail("no tile " + name);
	}

	private static void click(View view) {
		view.performClick();
		// Every click idles the main looper, so its immediate effects are visible to the caller.
		Screens.idle();
	}

	/** The activity the app just asked to start (not started). */
	private static Intent started() {
		// Takes the next recorded activity start, in order, and removes it from Robolectric's
		// queue. A null means nothing was started, and the test fails.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Row of an order (ORDER_BILL) or bill (BILL_CODE) in a list of TabOrderBean, -1 when absent. */
	private static int position(ListView rows, String code) {
		Adapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabOrderBean bean = (TabOrderBean) adapter.getItem(i);
			// Orders and delivery bills share TabOrderBean, so the code is matched against either
			// field.
			if (code.equals(bean.getORDER_BILL()) || code.equals(bean.getBILL_CODE())) {
				return i;
			}
		}
		return -1;
	}

	/** Row of a fee application by the bill number it shows. */
	private static int feeRow(ListView rows, String billCode) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Fee rows are matched by the bill number shown in a row view built from the adapter.
			if (billCode.equals(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_billcode)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static void layout(View view) {
		// The ListView gets an exact 480 by 4000 layout so the rows under test get child views,
		// which checkRow reaches through getChildAt.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
	}

	/**
	 * Ticks the check box of a delivery row as shown on screen, once the list loads already asked for
	 * (the screen loads in onCreate and again in onResume) have answered, so that none replaces the row after.
	 */
	private static void checkRow(ListView rows, String billCode) throws Exception {
		// AsyncTask's serial executor runs one task at a time in queue order. The latch therefore
		// counts down only after the list loads queued before it have finished.
		CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
		// Idling then lets the main looper apply their results to the list.
		Screens.idle();
		layout(rows);
		int i = position(rows, billCode);
		// The child index is the adapter position minus the first visible position. The tick must
		// then show up in the item's isChoose flag.
		click(rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(R.id.cbChoose));
		assertEquals(1, ((TabOrderBean) rows.getAdapter().getItem(i)).getIsChoose());
	}

	/** Opens the pop-up list under a field and picks the entry with that text. */
	private static void choose(Activity activity, int field, String entry) throws Exception {
		// Retried inside await: if the pop-up does not yet offer the entry, it is dismissed and
		// the field is clicked again.
		assertTrue(Screens.await(() -> {
			click(activity.findViewById(field));
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView entries = popup.getContentView().findViewById(R.id.pop_lv);
			for (int i = 0; i < entries.getAdapter().getCount(); i++) {
				if (entry.equals(String.valueOf(entries.getAdapter().getItem(i)))) {
					entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
					return true;
				}
			}
			popup.dismiss();
			return false;
		}, 10000));
		Screens.idle();
		// The field must now show the picked entry.
		assertEquals(entry, text(activity, field));
	}

	private static void chooseStatus(OrderRecviceActivity list, String status) throws Exception {
		choose(list, R.id.tvStauts, status);
	}

	/** Picks an employee in the CommonEmpSelectActivity the screen opened and hands the result back to the screen. */
	private static void chooseEmployee(Activity caller, String code) throws Exception {
		// The picker was only requested, so it is started here from that request.
		Intent request = started();
		CommonEmpSelectActivity select = Screens.start(request);
		ListView entries = select.findViewById(R.id.commonsellist_view);
		// The employee list loads asynchronously.
		assertTrue(Screens.await(() -> entries.getAdapter().getCount() > 0, 10000));
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			if (code.equals(((KeyValue) entries.getAdapter().getItem(i)).getKey())) {
				entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
				break;
			}
		}
		assertTrue(select.isFinishing());
		// Picking finishes the picker. Its result code and intent are then delivered to the caller
		// against the original request.
		shadowOf(caller).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		Screens.idle();
	}

	/** The number on the 订单接收 tile's badge. */
	private static int badge(IndexActivity2 index) {
		// Reflection failures become AssertionError, so callers inside await lambdas need not
		// declare exceptions.
		try {
			return ((Badge) field(index, "badge")).getBadgeNumber();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		Class<?> c = owner.getClass();
		// Walks up the class chain because the field may be declared in a superclass; the first
		// match wins.
		while (c != null) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(name);
	}

	// ---- the backend's tables, read through its SQL gateway as the app does ----

	/** The first column of the first row the SQL gives (null when no row); an update runs and gives null. */
	@SuppressWarnings("unchecked")
	private static String value(String sql) {
		try {
			// The SQL is JSON-escaped by Gson and wrapped as the DATABASE_QRY request that
			// qryDATABASE_INTERFACE.do takes.
			Map<String, Object> reply = post("qryDATABASE_INTERFACE.do", "{\"DATABASE_QRY\":[{\"SQL\":" + new Gson().toJson(sql) + "}]}");
			List<Map<String, Object>> rows = (List<Map<String, Object>>) reply.get("DATABASE");
			assertNotNull(String.valueOf(reply), rows);
			// Gson's map keeps column order, so the selects here return one column, either joined
			// with || or turned into text by to_char. Without to_char, numbers would come back as
			// doubles such as "1.0".
			return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void save(String json) throws Exception {
		Map<String, Object> reply = post("saveTAB_TABLES.do", json);
		// Gson parses the status as a double, hence 4.0. On failure, the whole reply becomes the
		// assertion message.
		assertEquals(String.valueOf(reply), 4.0, reply.get("stauts"));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> post(String method, String json) throws Exception {
		// Each call opens a new connection to the URL that TestBackend.start returns.
		HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + "/AndroidServiceGTKY/" + method).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			// The JSON travels form-encoded as a single data field.
			out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// The reply is read whole as UTF-8 and parsed into a generic map, in which numbers
			// become doubles.
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}
}
