/*
 * Drives the print screens end to end under Robolectric. Each test logs in, opens a menu or screen
 * by intent, picks bills or sub-codes through the real list adapters, connects a Bluetooth printer
 * and then checks what was printed. Output is read back from two static capture lists:
 * HPRTPrinterHelper.PAGES holds pages of drawn items, and Pos.SENT holds raw byte buffers that
 * Pos.sentText turns into text. setUp empties both lists and registers one enabled, bonded device,
 * so the pickers find it and each test's counts cover only its own printing. The helpers find list
 * items by the text their views show, and group, pagesOf and code128 read the results back.
 */
package com.bralaren.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.Activity_DeviceListNew;
import com.bralaren.activity.IndexActivity2;
import com.bralaren.activity.IndexPrintActivity;
import com.bralaren.activity.PrintActivityNew;
import com.bralaren.activity.PrintMainbillActivity;
import com.bralaren.activity.PrintSubActivity;
import com.bralaren.activity.SearchBTActivity;
import com.bralaren.activity.SearchBTPrintMainActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.entity.PrintEntity;
import com.lvrenyang.io.Pos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

/**
 * Printing through the screens, with the backend and the printer stand-ins: the bills are
 * those of seed-print.sql (registered today by 李文员 1001002).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

	/**
	 * One fixed address serves three uses: it is the remote device's address, the text searched
	 * for in picker rows, and the value expected in the strBtAddr preference.
	 */
	private static final String PRINTER = "00:11:22:33:44:55";

	/**
	 * Kept as a field so printsChosenSubLabel can put the same device into a simulated
	 * ACTION_FOUND broadcast.
	 */
	private BluetoothDevice printer;

	@Before
	public void setUp() {
		// Both capture lists are static and outlive a test, so without this step the exact page
		// and buffer counts asserted later (4, 5, 1, 3) would include output from earlier tests.
		HPRTPrinterHelper.PAGES.clear();
		Pos.SENT.clear();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter must be enabled and the device bonded before any screen is started, because
		// the device pickers read the bonded set when they open.
		shadowOf(adapter).setEnabled(true);
		printer = adapter.getRemoteDevice(PRINTER);
		shadowOf(printer).setName("HM-A300");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
	}

	/** 打印 tile: the day's unprinted bill is listed, chosen, a printer connected, four copies printed, then listed as printed. */
	@Test
	public void printsChosenCopiesOfUnprintedBill() throws Exception {
		login();
		// 首页第一页（IndexActivity2）的「打印」磁贴
		Activity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity2.class));
		// clickItem takes the first tile in adapter order whose text contains "打印", so the order
		// of the tiles decides which one is matched.
		clickItem(index.findViewById(R.id.index_2_grid_list), "打印");
		PrintActivityNew print = Screens.next(20000);
		ExpandableListView list = print.findViewById(R.id.lv_print);
		// group returns -1 until the list's adapter holds the bill, so this polls until the
		// asynchronous load of unprinted bills has filled the list.
		assertTrue(Screens.await(() -> group(list, "300000001") >= 0, 20000));

		// rowOf makes sure the row is laid out before its checkbox is clicked, because only a
		// shown row has a checkbox that can be clicked.
		rowOf(list, "300000001").findViewById(R.id.sub_checkbox).performClick();
		// Adds the receipt copy, which turns three pages into four below: the three copy pages
		// plus one page titled 回单联.
		print.findViewById(R.id.cbReceiptPrint).performClick();

		print.findViewById(R.id.btn_print_search).performClick();
		// Robolectric only records a start for result and does not run the picker, so the test
		// builds the picker from the recorded intent and later hands its result back by hand.
		ShadowActivity.IntentForResult request = shadowOf(print).getNextStartedActivityForResult();
		Activity_DeviceListNew devices = Robolectric.buildActivity(Activity_DeviceListNew.class, request.intent).setup().get();
		AbsListView lvDevices = devices.findViewById(R.id.device_list);
		clickItem(lvDevices, PRINTER);
		// Choosing a row makes the picker connect, store the address and finish. Polling
		// isFinishing waits for that work to complete.
		assertTrue(Screens.await(devices::isFinishing, 10000));
		assertEquals(PRINTER, devices.getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).getString("strBtAddr", ""));
		// Hands the picker's result code and intent to the print screen's onActivityResult, which
		// is what sets the connection label checked two lines below.
		shadowOf(print).receiveResult(request.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
		Screens.idle();
		assertEquals("连接成功", ((TextView) print.findViewById(R.id.tv_deviceName)).getText().toString());

		print.findViewById(R.id.btn_print_print).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("打印成功"), 20000));
		// pagesOf matches on the page text, so the receipt page counts as well: its barcode holds
		// 9900000001, but its text contains 主单号：300000001.
		List<HPRTPrinterHelper.Page> pages = pagesOf("300000001");
		assertEquals(4, pages.size());
		String[] titles = {"寄件客户联", "收件联", "签收联"};
		for (int i = 0; i < 3; i++) {
			String text = pages.get(i).getText();
			assertTrue(text, text.startsWith(titles[i]));
			assertTrue(text, text.contains("郑寄件") && text.contains("钱收件"));
			assertTrue(code128(pages.get(i), "300000001"));
		}
		assertTrue(pages.get(1).getText().contains("上海浦东") && pages.get(2).getText().contains("上海浦东"));
		String receipt = pages.get(3).getText();
		assertTrue(receipt, receipt.startsWith("回单联") && receipt.contains("郑寄件") && receipt.contains("主单号：300000001"));
		assertTrue(code128(pages.get(3), "9900000001"));

		// 已打印：查询（加载框关上即有回复），打印记录尚未存好时再查
		print.findViewById(R.id.rg_have_print).performClick();
		// The most recent dialog is the loading dialog opened by switching to the printed tab.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Returns false while the loading dialog is still showing. Once it has closed, the check
		// succeeds if the bill is listed, and otherwise it clicks query again and goes on polling.
		assertTrue(Screens.await(() -> {
			if (loading.isShowing()) {
				return false;
			}
			if (group(list, "300000001") >= 0) {
				return true;
			}
			print.findViewById(R.id.btn_print_query).performClick();
			return false;
		}, 20000));
	}

	/** 打印子单: a bill's sub-codes are listed, one is chosen and printed on a printer found by discovery. */
	@Test
	public void printsChosenSubLabel() throws Exception {
		PrintSubActivity sub = subCodeChosen();
		sub.findViewById(R.id.print_btn).performClick();

		SearchBTActivity bt = Screens.next(20000);
		// Shows that the chosen sub-code was passed on to the printer screen.
		assertTrue(Screens.text(bt).contains("300000002-2"));
		bt.findViewById(R.id.buttonSearch).performClick();
		// Discovery is simulated by broadcasting ACTION_FOUND with the bonded device, and the
		// screen adds one child view per reported device.
		bt.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		Screens.idle();
		LinearLayout found = bt.findViewById(R.id.linearlayoutdevices);
		assertEquals(1, found.getChildCount());
		found.getChildAt(0).performClick();
		// The print button is only enabled after the connection opened by tapping the found device
		// has succeeded.
		assertTrue(Screens.await(() -> bt.findViewById(R.id.buttonPrint).isEnabled(), 10000));
		bt.findViewById(R.id.buttonPrint).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast(bt.getString(R.string.printsuccess)), 20000));

		// The whole label arrives as one buffer, so index 0 is that label.
		assertEquals(1, Pos.SENT.size());
		String label = Pos.sentText(Pos.SENT.get(0));
		// These command lines must match exactly, including coordinates and the CRLF ending, so
		// any change to the label layout breaks these checks.
		assertTrue(label, label.contains("BARCODE 128 1 2 50 300 -15 300000002-2\r\n"));
		assertTrue(label, label.contains("TEXT 4 3 410 85 3/3\r\n"));
		assertTrue(label, label.contains("主单号：300000002"));
	}

	/** 打印子单: a search for an unknown bill drops the earlier bill's sub-codes, and 打印 then opens no printer screen. */
	@Test
	public void unknownBillDropsEarlierSubCodes() throws Exception {
		PrintSubActivity sub = subCodeChosen();
		AbsListView codes = sub.findViewById(R.id.sub_list);

		((EditText) sub.findViewById(R.id.print_search_et)).setText("399999999");
		sub.findViewById(R.id.print_search_btn).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("没有此单信息"), 20000));
		// Clearing can leave either no adapter at all or an empty one, so both cases count as
		// having no sub-codes.
		assertTrue(codes.getAdapter() == null || codes.getAdapter().getCount() == 0);
		sub.findViewById(R.id.print_btn).performClick();
		// A null result means the print button started no activity at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** 打印子单 with 300000002's two sub-codes listed and 300000002-2 chosen. */
	private static PrintSubActivity subCodeChosen() throws Exception {
		login();
		IndexPrintActivity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexPrintActivity.class));
		clickItem(index.findViewById(R.id.index_2_grid_list), "打印子单");
		PrintSubActivity sub = Screens.next(20000);
		((EditText) sub.findViewById(R.id.print_search_et)).setText("300000002");
		sub.findViewById(R.id.print_search_btn).performClick();
		AbsListView codes = sub.findViewById(R.id.sub_list);
		// The wait for exactly two sub-codes fails if the list stays empty or holds codes from an
		// earlier search.
		assertTrue(Screens.await(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 2, 20000));
		rowOf(codes, "300000002-2").findViewById(R.id.sub_checkbox).performClick();
		return sub;
	}

	/** 运单打印: the bill's card, then its three chosen copies on the printer remembered from before. */
	@Test
	public void printsMainBillCopies() throws Exception {
		login();
		// Pre-stores the address in the same preference file and key that the picker writes, so
		// the printer screen finds a printer without going through a picker.
		RuntimeEnvironment.getApplication().getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).edit()
				.putString("strBtAddr", PRINTER).commit();
		IndexPrintActivity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexPrintActivity.class));
		clickItem(index.findViewById(R.id.index_2_grid_list), "打印主单");
		PrintMainbillActivity main = Screens.next(20000);
		((EditText) main.findViewById(R.id.edit_billcode)).setText("300000001");
		main.findViewById(R.id.print_search_btn).performClick();
		// The card is filled in asynchronously after the search, so the first text is awaited and
		// the second is checked once the card is there.
		assertTrue(Screens.await(() -> Screens.text(main).contains("主单号：300000001"), 20000));
		assertTrue(Screens.text(main).contains("收件人：钱收件"));
		main.findViewById(R.id.blooth_btn).performClick();

		SearchBTPrintMainActivity bt = Screens.next(20000);
		assertTrue(Screens.await(() -> bt.findViewById(R.id.buttonPrint).isEnabled(), 10000));
		// Each box must be visible before it is clicked once, which chooses all three copies; the
		// three buffers asserted below come from this choice.
		for (int id : new int[] {R.id.cb1, R.id.cb2, R.id.cb3}) {
			assertEquals(View.VISIBLE, bt.findViewById(id).getVisibility());
			bt.findViewById(id).performClick();
		}
		bt.findViewById(R.id.buttonPrint).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast(bt.getString(R.string.printsuccess)), 20000));

		// One buffer per chosen copy, checked in the order in which they were sent.
		assertEquals(3, Pos.SENT.size());
		for (byte[] sent : Pos.SENT) {
			String copy = Pos.sentText(sent);
			assertTrue(copy, copy.contains("300000001") && copy.contains("郑寄件") && copy.contains("钱收件"));
		}
		// 寄件网点不是派件网点：寄件联、寄件客户联，再回单联
		assertTrue(Pos.sentText(Pos.SENT.get(0)).contains("BARCODE 128 1 1 50 320 -15 300000001\r\n"));
		// This copy is recognised by a marker line rather than by a barcode.
		assertTrue(Pos.sentText(Pos.SENT.get(1)).contains(" 客\r\n"));
		assertTrue(Pos.sentText(Pos.SENT.get(2)).contains("BARCODE 128 1 1 50 295 -15 9900000001\r\n"));
	}

	/**
	 * A bill found by its third-party code has no return code: the 回单 copy is refused with its message while
	 * the other copies and its sub-labels print on the printer the screen reconnects to.
	 */
	@Test
	public void billWithoutReturnCodeRefusesReceiptCopy() throws Exception {
		// Opens the print screen with the remembered printer and waits until it shows the printer
		// as connected.
		PrintActivityNew print = printScreenReconnected();
		ExpandableListView list = print.findViewById(R.id.lv_print);
		// 打开时按时间查的未打印运单先到
		assertTrue(Screens.await(() -> group(list, "300000002") >= 0, 20000));
		((EditText) print.findViewById(R.id.et_print_no)).setText("TB20261217001-1");
		// Makes the query look up the entered text as a third-party code instead of as a bill
		// code.
		print.findViewById(R.id.cbQryOtherCode).performClick();
		print.findViewById(R.id.btn_print_query).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(Screens.await(() -> !loading.isShowing(), 20000));
		// Exactly one group shows that the query replaced the list loaded at open rather than
		// adding to it.
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(0, group(list, "300000002"));
		print.findViewById(R.id.cbSelectAll).performClick();
		print.findViewById(R.id.cbReceiptPrint).performClick();
		print.findViewById(R.id.btn_print_print).performClick();

		assertTrue(Screens.await(() -> ShadowToast.showedToast("打印成功"), 20000));
		// The refusal is a separate toast for each bill, and it is shown alongside the overall
		// success toast.
		assertTrue(ShadowToast.showedToast("300000002: 没有回单编号!"));
		List<HPRTPrinterHelper.Page> pages = pagesOf("300000002");
		// Five pages are the three copies plus two sub-labels. pagesOf also matches 300000002-1
		// and 300000002-2, because both contain 300000002.
		assertEquals(5, pages.size());
		for (HPRTPrinterHelper.Page page : pages) {
			assertFalse(page.getText(), page.getText().contains("回单联"));
		}
		assertTrue(code128(pages.get(3), "300000002-1") && code128(pages.get(4), "300000002-2"));
	}

	/** A bill with no to-pay amount prints each copy and its sub-label. */
	@Test
	public void billWithoutToPayAmountPrintsEveryCopy() throws Exception {
		PrintActivityNew print = printScreenReconnected();
		ExpandableListView list = print.findViewById(R.id.lv_print);
		((EditText) print.findViewById(R.id.et_print_no)).setText("7000000001");
		print.findViewById(R.id.btn_print_query).performClick();
		// Needs both conditions: the bill is in the first group, and it is the only group, so the
		// earlier list has been replaced.
		assertTrue(Screens.await(() -> group(list, "7000000001") == 0 && list.getExpandableListAdapter().getGroupCount() == 1, 20000));
		print.findViewById(R.id.cbSelectAll).performClick();
		print.findViewById(R.id.btn_print_print).performClick();

		assertTrue(Screens.await(() -> ShadowToast.showedToast("打印成功"), 20000));
		List<HPRTPrinterHelper.Page> pages = pagesOf("7000000001");
		// 子单串的第一个是主单本身
		assertEquals(4, pages.size());
		String[] titles = {"寄件客户联", "收件联", "签收联"};
		for (int i = 0; i < 3; i++) {
			assertTrue(pages.get(i).getText(), pages.get(i).getText().startsWith(titles[i]));
		}
		// The chain's first entry is the bill itself, so only the -2 sub-code gets a separate
		// label.
		assertTrue(code128(pages.get(3), "7000000001-2"));
	}

	/** A printer whose port does not open is reported as 连接失败 and its address is not remembered. */
	@Test
	public void failedPortOpenShowsConnectionFailed() throws Exception {
		login();
		PrintActivityNew print = Screens.start(new Intent().setClass(RuntimeEnvironment.getApplication(), PrintActivityNew.class));
		print.findViewById(R.id.btn_print_search).performClick();
		ShadowActivity.IntentForResult request = shadowOf(print).getNextStartedActivityForResult();
		Activity_DeviceListNew devices = Robolectric.buildActivity(Activity_DeviceListNew.class, request.intent).setup().get();
		// 打印机连不上：端口打不开
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		clickItem((AbsListView) devices.findViewById(R.id.device_list), PRINTER);
		assertTrue(Screens.await(devices::isFinishing, 10000));
		// A failed connection is reported with -1. The default value of 0 used when the extra is
		// missing would make this assertion fail.
		assertEquals(-1, shadowOf(devices).getResultIntent().getIntExtra("is_connected", 0));
		shadowOf(print).receiveResult(request.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
		Screens.idle();
		assertEquals("连接失败", ((TextView) print.findViewById(R.id.tv_deviceName)).getText().toString());
		// An empty string means that no address was stored for the failed printer.
		assertEquals("", devices.getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).getString("strBtAddr", ""));
	}

	/** From the 派件联 screen the copy boxes are hidden and only 派件联 is printed. */
	@Test
	public void fromDispatchCopyScreenPrintsOnlyDispatchCopy() throws Exception {
		login();
		RuntimeEnvironment.getApplication().getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).edit()
				.putString("strBtAddr", PRINTER).commit();
		// The bill entity is built directly, with the fields the dispatch copy prints.
		PrintEntity bill = new PrintEntity();
		bill.setBillCode("1000000002");
		bill.setDispatchSite("天河网点");
		bill.setSendMan("马寄件");
		bill.setAcceptMan("林收件");
		bill.setPieceNumber(2);
		// ShowPaiJianLianActivity 的打印按钮所发的意图
		SearchBTPrintMainActivity bt = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SearchBTPrintMainActivity.class)
				.putExtra("enity", bill).putExtra("fromWhere", "ShowPaiJianLianActivity"));
		// The print button is enabled once the screen has connected to the stored printer.
		assertTrue(Screens.await(() -> bt.findViewById(R.id.buttonPrint).isEnabled(), 10000));
		for (int id : new int[] {R.id.cb1, R.id.cb2, R.id.cb3}) {
			// GONE rather than merely unchecked: the copy choice is not offered at all on this
			// path.
			assertEquals(View.GONE, bt.findViewById(id).getVisibility());
		}
		bt.findViewById(R.id.buttonPrint).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast(bt.getString(R.string.printsuccess)), 20000));
		assertEquals(1, Pos.SENT.size());
		String copy = Pos.sentText(Pos.SENT.get(0));
		// Recognised by the 派 marker line, with the bill code and the receiver in the same copy.
		assertTrue(copy, copy.contains(" 派\r\n") && copy.contains("1000000002") && copy.contains("林收件"));
	}

	// ---- helpers ----

	/** Logs 李文员 in through the start screens; the menus are opened with the intents the home screen's tabs send. */
	private static void login() throws Exception {
		// Logs in with the site, user code and password.
		Screens.login("天河网点", "1001002", "123456");
		// The condition never holds, so this call only spends its one-second limit, letting work
		// started by the login run before a screen is opened.
		Screens.await(() -> false, 1000);
	}

	/** The 打印 screen opened after login with a remembered printer, once it has reconnected to it. */
	private static PrintActivityNew printScreenReconnected() throws Exception {
		login();
		RuntimeEnvironment.getApplication().getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).edit()
				.putString("strBtAddr", PRINTER).putString("flag", "1").commit();
		PrintActivityNew print = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PrintActivityNew.class));
		// Returns only after the label reads 连接成功, so the callers can print at once.
		assertTrue(Screens.await(() -> "连接成功".equals(((TextView) print.findViewById(R.id.tv_deviceName)).getText().toString()), 10000));
		return print;
	}

	/** Clicks the list/grid item whose view shows the text, as a tap does. */
	private static void clickItem(AdapterView<?> view, String text) {
		// getView with a null convertView builds a fresh view for every position, so matching does
		// not depend on what is on screen. The first item containing the text is clicked, and if
		// none does an AssertionError is thrown.
		ListAdapter adapter = (ListAdapter) view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, view);
			if (textOf(item).contains(text)) {
				view.performItemClick(item, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/** The shown row of a list that carries the text (scrolled into view). */
	private static View rowOf(AbsListView list, String text) {
		// First looks at the laid-out children. If the text is not among them, it selects the last
		// adapter position that carries the text, measures and lays out the list again at its
		// current size, and looks a second time. A second miss throws.
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (textOf(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (textOf(adapter.getView(i, null, list)).contains(text)) {
					list.setSelection(i);
				}
			}
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		}
		throw new AssertionError("no row " + text);
	}

	/** The group of the bill in the print list, -1 when not listed. */
	public static int group(ExpandableListView list, String billCode) {
		// Casts every group to BillRecordEntity and compares bill codes exactly, so 300000002 does
		// not match a group for 300000002-1.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (billCode.equals(((BillRecordEntity) adapter.getGroup(i)).getBILL_CODE())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Walks the view tree depth first and adds each TextView's text followed by a newline. For
	 * example, a row holding the texts A and B gives "A\nB\n". Buttons and edit fields are
	 * TextViews, so their text is included too.
	 */
	private static String textOf(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(textOf(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The pages printed for a bill (its code drawn anywhere on the page). */
	private static List<HPRTPrinterHelper.Page> pagesOf(String billCode) {
		List<HPRTPrinterHelper.Page> pages = new ArrayList<HPRTPrinterHelper.Page>();
		// Iterates while holding the list's own monitor, and copies the matching pages into a new
		// list that callers can read after the lock is released.
		synchronized (HPRTPrinterHelper.PAGES) {
			for (HPRTPrinterHelper.Page page : HPRTPrinterHelper.PAGES) {
				// This is a substring test on the CPCL, so 7000000001 also matches the page of its
				// 7000000001-2 sub-label.
				if (page.getCpcl().contains(billCode)) {
					pages.add(page);
				}
			}
		}
		return pages;
	}

	/**
	 * True when any item is a horizontal or vertical barcode whose parameters contain type=128 and
	 * whose data equals the given code exactly.
	 */
	private static boolean code128(HPRTPrinterHelper.Page page, String data) {
		for (HPRTPrinterHelper.Item item : page.items) {
			if ((item.kind.equals(HPRTPrinterHelper.BARCODE) || item.kind.equals(HPRTPrinterHelper.VBARCODE))
					&& item.params.contains("type=128") && item.data.equals(data)) {
				return true;
			}
		}
		return false;
	}
}
