/*
 * Drives the app's scan screens end to end under Robolectric. Each test logs in through Screens,
 * opens a screen through the home and scan-menu grids, and feeds it codes as scanner broadcasts,
 * camera frames or Bluetooth bytes. It then checks the local tables through the DAOs and the
 * backend double through its SQL query endpoint. The helpers find rows by walking the decor view
 * for cells whose parent carries an Integer tag. The expected values rely on fixed backend data:
 * login site 100100, user 1001001, station 100000 named 广州中心, and bill 1000000001 existing.
 */
package com.bralaren.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.BTDeviceListActivity;
import com.bralaren.activity.CommonSelectActivity;
import com.bralaren.activity.ComeScanActivity;
import com.bralaren.activity.DispScanActivity;
import com.bralaren.activity.IndexActivity2;
import com.bralaren.activity.IndexScanActivity;
import com.bralaren.activity.LBBaseActivity;
import com.bralaren.activity.LiucangScanActivity;
import com.bralaren.activity.SendScanActivity;
import com.bralaren.activity.UsualSiteActivity;
import com.bralaren.activity.WeightSendScanActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.LiucangDao;
import com.bralaren.dao.LiucangTypeDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.Homefun;
import com.bralaren.entity.LiuCangEnity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.lianxuscan.NewMipcaActivityCapture;
import com.bralaren.scan.camera.CameraManager;
import com.bralaren.util.GsonTools;
import com.bralaren.util.BTUtil;
import com.bralaren.util.HttpClientUtil;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.supoin.mymodule.javalib.ScannerServiceLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

/**
 * 扫描菜单的各页面（到件、发件、称重发件、派件、留仓件）、它们打开的选择页和蓝牙扫描枪的连接：
 * 从登录开始，经首页的“扫描”格子进入，扫描枪以广播交来单号，上传到后台替身。
 * 首页的标签页在 Robolectric 下不寄放页面，故以首页给标签页的同一个 Intent 打开 IndexActivity2。
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

	// ---- 到件 ----

	/** 上一站从选择页选，车辆从 initTruck 的弹窗选；两票加一票重扫 → 两行；上传后本地清空，后台按车辆编号存下 */
	@Test
	public void arrivalScansAndUploads() throws Exception {
		// Every test logs in again and reaches the screen through the menus, so no screen state is
		// shared between tests.
		ComeScanActivity come = open("到件");
		pickStation(come, R.id.btn_site, "广州中心");
		// The select page's result fills both the station name and the code, here 100000.
		assertEquals("100000", text(come, R.id.edit_siteno));

		pickTruck(come, "粤A12345");
		assertEquals("粤A12345", text(come, R.id.tvCarNum));

		String a = code(), b = code();
		scanAll(come, a, b);
		// Rescanning a bill already saved is refused by the duplicate check, so the count stays at
		// two.
		scan(come, a);
		assertEquals("此单号已存在，不能重复保存", ShadowToast.getTextOfLatestToast());
		assertEquals("已扫描2件", text(come, R.id.tv_scan_count));
		refused(come, R.id.comescan_billcode, R.id.comescan_save);

		upload(come, "本次共上传2个,上传成功2个,失败0个");
		// A fully successful upload deletes the local rows.
		assertEquals(0, new ComeScanDao(come).rawQuery("select * from tab_comescan", null).size());
		// The backend row keeps the login site 100100, the user 1001001, the previous station
		// 100000, and the backend's truck code T1001 for the picked plate.
		assertEquals("2", backend("select count(*) as N from TAB_SCAN_COME where BILL_CODE in ('" + a + "', '" + b + "')"
				+ " and SCAN_SITE_CODE = '100100' and SCAN_MAN_CODE = '1001001' and PRE_OR_NEXT_STATION_CODE = '100000'"
				+ " and TRUCK_CODE = 'T1001'").get(0).get("N"));
	}

	/** 扫描按钮打开连续扫描的相机页；相机交来一帧印着条码的画面，条码交回到件页保存 */
	@Test
	public void arrivalScansByCamera() throws Exception {
		ComeScanActivity come = open("到件");
		// Scanning a station code sets the previous station before the camera supplies a bill.
		scan(come, "200000");
		come.findViewById(R.id.comescan_scanbutton).performClick();
		NewMipcaActivityCapture capture = Screens.next(5000);
		ScannerView view = (ScannerView) capture.findViewById(R.id.scannerView);
		// Calls surfaceCreated by hand so the view starts its camera; the private camera field is
		// then read to reach the shadow camera and its preview size.
		view.surfaceCreated(view.getHolder());
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();

		String code = code();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		// Waits up to 10 seconds for the camera result to be saved as the single local row.
		assertTrue(Screens.await(() -> new ComeScanDao(come).rawQuery("select * from tab_comescan", null).size() == 1, 10000));
		assertEquals(code, new ComeScanDao(come).rawQuery("select * from tab_comescan", null).get(0).getBillCode());
		// Pauses the scanner view before the test ends.
		view.onPause();
	}

	/** 点选一行、从选择页改上一站再保存，该行的站名和编号被改；长按一行删除，该行没了 */
	@Test
	public void arrivalRowEditedAndDeleted() throws Exception {
		ComeScanActivity come = open("到件");
		scan(come, "100000");
		String a = code(), b = code();
		scanAll(come, a, b);

		// Clicking the left cell loads the row for editing and locks the bill field, so saving
		// changes that row instead of adding one.
		row(come, a, true).performClick();
		assertEquals(a, text(come, R.id.comescan_billcode));
		assertFalse(come.findViewById(R.id.comescan_billcode).isEnabled());
		pickStation(come, R.id.btn_site, "浦东网点");
		come.findViewById(R.id.comescan_save).performClick();
		assertTrue(Screens.await(() -> listed(come, "浦东网点"), 10000));
		// Rows come out in id order: a now carries the new station 200100, while b keeps 广州中心
		// 100000 from the station code scanned earlier.
		assertEquals("[" + a + " 浦东网点 200100, " + b + " 广州中心 100000]", comeRows(come));

		((EditText) come.findViewById(R.id.edit_sitename)).setText("天河网点");
		((EditText) come.findViewById(R.id.comescan_billcode)).setText(code());
		come.findViewById(R.id.comescan_save).performClick();
		// The login site's own name is refused as a previous station.
		assertEquals("上一站不能与登录网点相同", ShadowToast.getTextOfLatestToast());

		// Long press opens a confirm dialog; only its positive button deletes the row.
		row(come, b, false).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> comeRows(come).equals("[" + a + " 浦东网点 200100]"), 10000));
		assertTrue(Screens.await(() -> !listed(come, b), 10000));
	}

	/** 单号所在行：first 为左侧固定的单号格，否则为同一行右侧的明细格 */
	private static View row(Activity screen, String code, boolean first) {
		List<View> cells = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), cells);
		View codeRow = null;
		for (View v : cells) {
			if (v instanceof TextView && code.equals(((TextView) v).getText().toString()) && v.getParent() instanceof LinearLayout
					&& ((View) v.getParent()).getTag() instanceof Integer) {
				// If several cells match, the last one found wins.
				codeRow = (View) v.getParent();
			}
		}
		assertNotNull(code, codeRow);
		if (first) {
			return codeRow;
		}
		for (View v : cells) {
			if (v != codeRow && v instanceof LinearLayout && codeRow.getTag().equals(v.getTag())) {
				return v;
			}
		}
		throw new AssertionError("no detail row for " + code);
	}

	/**
	 * Depth-first and pre-order, and the root itself is included.
	 */
	private static void collect(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static String comeRows(Activity screen) {
		List<String> rows = new ArrayList<String>();
		// Ordering by id keeps the string in insertion order, so tests can compare whole lists.
		for (ComeScanEntity e : new ComeScanDao(screen).rawQuery("select * from tab_comescan order by id", null)) {
			rows.add(e.getBillCode() + " " + e.getPreOrNext() + " " + e.getPreOrNextCode());
		}
		return rows.toString();
	}

	/** 相机预览帧（NV21）：白底，中间一个竖放的 Code128 条码（竖屏手持时相机帧里的样子） */
	private static byte[] frame(String code, int width, int height) throws Exception {
		BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 300, 80);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, 0, width * height, (byte) 255);
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		// The bars are drawn turned a quarter turn, so the footprint is the matrix height wide and
		// the matrix width tall; for 80 by 300 in 640 by 480, left is 280 and top is 90.
		int left = (width - m.getHeight()) / 2;
		int top = (height - m.getWidth()) / 2;
		for (int y = 0; y < m.getWidth(); y++) {
			for (int x = 0; x < m.getHeight(); x++) {
				if (m.get(y, m.getHeight() - 1 - x)) {
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	// ---- 发件 ----

	/** 下一站由扫到的网点编号查出；有运单的一票上传成功，没有的答 -2 留在本地 */
	@Test
	public void sendScansAndUploads() throws Exception {
		SendScanActivity send = open("发件");
		String unknown = code();
		// A bill scanned before any next station is refused with a toast and is not counted.
		scan(send, "1000000001");
		assertEquals("已扫描0件", text(send, R.id.tv_scan_count));
		assertEquals("下一站为空", ShadowToast.getTextOfLatestToast());
		scan(send, "100000");
		assertEquals("广州中心", text(send, R.id.edit_sitename));
		// 1000000001 exists in the backend and the fresh code does not, which gives the split
		// upload result below.
		scanAll(send, "1000000001", unknown);
		scan(send, "1000000001");
		assertEquals("此单号已存在，不能重复保存", ShadowToast.getTextOfLatestToast());
		refused(send, R.id.sendscan_billcode, R.id.sendscan_save);

		// The bill the backend does not know is reported as needing entry and stays local, while
		// the known one is sent and deleted.
		upload(send, "本次共上传2个,上传成功1个,失败0个1个需要录单");
		assertEquals(Arrays.asList(unknown), sendRows(send));
		// A plain send stores no weight.
		assertEquals("1", backend("select count(*) as N from TAB_SCAN_SEND where BILL_CODE = '1000000001'"
				+ " and PRE_OR_NEXT_STATION = '广州中心' and PRE_OR_NEXT_STATION_CODE = '100000' and WEIGHT is null").get(0).get("N"));
	}

	/** 点选一行、另选车辆再保存，该行存下新选的车辆 */
	@Test
	public void sendRowTruckChanged() throws Exception {
		SendScanActivity send = open("发件");
		// The truck is picked before the station; the row edit below replaces it.
		pickTruck(send, "粤A12345");
		scan(send, "100000");
		String a = code();
		scanAll(send, a);

		row(send, a, true).performClick();
		pickTruck(send, "粤A67890");
		send.findViewById(R.id.sendscan_save).performClick();
		// The list shows the new plate once the save and refresh have come back.
		assertTrue(Screens.await(() -> listed(send, "粤A67890"), 10000));
		assertEquals("粤A67890", new SendScanDao(send).rawQuery("select * from tab_sendscan", null).get(0).getTruckNumber());
	}

	// ---- 称重发件 ----

	/** 重量由台秤广播填入，随行保存并上传 */
	@Test
	public void weighedSendKeepsWeight() throws Exception {
		WeightSendScanActivity send = open("称重发件");
		// The scale result arrives as a broadcast carrying the weight and an empty error.
		send.sendBroadcast(new Intent("com.bralaren.KDYiZhanTong.service.sucess").putExtra("weight", "2.5").putExtra("err", ""));
		Screens.idle();
		assertEquals("2.5", text(send, R.id.etWeight));
		// The Bluetooth icon opens the scale settings screen, checked by class name only.
		send.findViewById(R.id.ivLanYa).performClick();
		Activity scale = Screens.next(5000);
		assertEquals("solteTra.SetBluetoothActivity", scale.getClass().getName());
		scale.finish();
		scan(send, "200000");
		scanAll(send, "1000000002", code());
		scan(send, "1000000002");
		assertEquals("此单号已存在，不能重复保存", ShadowToast.getTextOfLatestToast());
		// Every saved row takes the current weight and the station code scanned above.
		for (SendScanEntity row : new SendScanDao(send).rawQuery("select * from tab_sendscan", null)) {
			assertEquals("2.5", row.getWeight());
			assertEquals("200000", row.getPreOrNextCode());
		}
		refused(send, R.id.sendscan_billcode, R.id.sendscan_save);

		upload(send, "本次共上传2个,上传成功1个,失败0个1个需要录单");
		// backend() turns only whole numbers into long strings, so 2.5 stays a Double and
		// String.valueOf gives "2.5".
		assertEquals("2.5", String.valueOf(backend("select WEIGHT from TAB_SCAN_SEND where BILL_CODE = '1000000002'"
				+ " and PRE_OR_NEXT_STATION_CODE = '200000'").get(0).get("WEIGHT")));
	}

	// ---- 派件 ----

	@Test
	public void dispatchScansAndUploads() throws Exception {
		DispScanActivity disp = open("派件");
		String a = code(), b = code();
		// 各家扫描枪的广播都收
		disp.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", a));
		assertTrue(Screens.await(() -> listed(disp, a), 10000));
		disp.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", b));
		assertTrue(Screens.await(() -> listed(disp, b), 10000));
		// This third action reaching the screen is shown by the duplicate toast for a.
		disp.sendBroadcast(new Intent("com.android.server.aa").putExtra("scannerdata", a));
		Screens.idle();
		assertEquals("此单号已存在，不能重复保存", ShadowToast.getTextOfLatestToast());
		refused(disp, R.id.dispscan_billcode, R.id.dispscan_save);

		upload(disp, "本次共上传2个,上传成功2个,失败0个");
		assertTrue(Screens.await(() -> !listed(disp, a), 10000));
		assertEquals("2", backend("select count(*) as N from TAB_SCAN_DISP where BILL_CODE in ('" + a + "', '" + b + "')"
				+ " and SCAN_TYPE = '派件' and SCAN_SITE_CODE = '100100'").get(0).get("N"));
	}

	/** 后台不认得设备的登录（答 11）：应用用存下的账号重新登录，再传一次 */
	@Test
	public void uploadAfterLostLoginLogsInAgain() throws Exception {
		DispScanActivity disp = open("派件");
		String a = code();
		scanAll(disp, a);
		// Clearing the backend's login rows makes the next upload meet an unknown-device answer.
		backend("delete from TAB_PDA_LOGIN");
		upload(disp, "本次共上传1个,上传成功1个,失败0个");
		// The resend still records the same user, so the fresh login used the stored account.
		assertEquals("1", backend("select count(*) as N from TAB_SCAN_DISP where BILL_CODE = '" + a + "' and SCAN_MAN_CODE = '1001001'").get(0).get("N"));
	}

	// ---- 留仓件 ----

	/** 类型来自 initPType（缓存到 tab_liucangtype）；重扫被拒；上传后各行按回答标出，成功的删去 */
	@Test
	public void retentionKeepsTypeAndFlagsReplies() throws Exception {
		LiucangScanActivity liucang = open("留仓件");
		Spinner types = (Spinner) liucang.findViewById(R.id.problemType);
		// Waits until the three problem types from the backend fill the spinner and are cached
		// locally.
		assertTrue(Screens.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3, 10000));
		assertEquals(3, new LiucangTypeDao(liucang).find().size());
		// Position 1 is 收件人电话无人接听, which each row then stores.
		types.setSelection(1);
		Screens.idle();

		String unknown = code();
		scan(liucang, unknown);
		scan(liucang, "1000000001");
		scan(liucang, unknown);
		assertEquals("此单号已存在，不能重复保存", ShadowToast.getTextOfLatestToast());
		// Flag 0 marks rows not yet uploaded and shows as 未上传.
		assertEquals("[" + unknown + " 收件人电话无人接听 0, 1000000001 收件人电话无人接听 0]", liucangRows(liucang));
		assertTrue(Screens.text(liucang).contains("未上传"));
		refused(liucang, R.id.quick_signrecBillcode, R.id.save);

		upload(liucang, "本次共上传2个,上传成功1个,失败1个\n1个需要录单");
		// The accepted row is deleted, and the unknown one stays with flag -2, shown as needing
		// entry.
		assertEquals("[" + unknown + " 收件人电话无人接听 -2]", liucangRows(liucang));
		assertFalse(Screens.text(liucang).contains("1000000001"));
		assertTrue(Screens.text(liucang).contains("失败，需要录单"));
		assertEquals("1", backend("select count(*) as N from TAB_SCAN_OTHER where BILL_CODE = '1000000001'"
				+ " and PROBLEM_TYPE = '收件人电话无人接听' and SCAN_MAN_CODE = '1001001'").get(0).get("N"));

		// 当天同一网点再留仓：后台答 2
		scan(liucang, "1000000001");
		upload(liucang, "本次共上传2个,上传成功0个,失败2个\n1个重复上传\n1个需要录单");
		assertEquals("[" + unknown + " 收件人电话无人接听 -2, 1000000001 收件人电话无人接听 2]", liucangRows(liucang));
		assertTrue(Screens.text(liucang).contains("重复上传"));
	}

	// ---- 选择页 ----

	/** 常用网点：从选择页加进两个，拖动换序后，选下一站时常用网点按新顺序排在最前 */
	@Test
	public void usualSitesAreKeptAndOrdered() throws Exception {
		SendScanActivity send = open("发件");
		send.findViewById(R.id.usual_site_setting).performClick();
		UsualSiteActivity usual = Screens.next(5000);
		pickStation(usual, R.id.add_usual_btn, "浦东网点");
		pickStation(usual, R.id.add_usual_btn, "上海中心");
		RecyclerView rv = (RecyclerView) usual.findViewById(R.id.rv);
		assertEquals(2, rv.getAdapter().getItemCount());
		// Measuring and laying out gives the RecyclerView bound view holders, which
		// findViewHolderForAdapterPosition needs.
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 800);
		assertTrue(Screens.text(usual).contains("200100\n浦东网点\n200000\n上海中心\n"));

		// The drag callback is private to ItemTouchHelper, so it is read by reflection and used to
		// simulate a drag.
		Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
		f.setAccessible(true);
		ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) f.get(usualHelper(usual));
		RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
		// Moving holder 0 onto holder 1 swaps the two sites; clearView then ends the drag.
		drag.onMove(rv, first, rv.findViewHolderForAdapterPosition(1));
		drag.clearView(rv, first);
		usual.finish();

		send.findViewById(R.id.btn_site).performClick();
		CommonSelectActivity select = Screens.next(5000);
		ListView list = (ListView) select.findViewById(R.id.commonsellist_view);
		// More than two items means the ordinary station list has been loaded behind the usual
		// sites.
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 2, 10000));
		assertEquals("上海中心", name(list, 0));
		assertEquals("浦东网点", name(list, 1));
		// 输入过滤：编号或名称含所输文字的留下
		((EditText) select.findViewById(R.id.commonselecttext)).setText("1001");
		// The list is looked up again after the text change rather than reusing the earlier
		// reference.
		ListView filtered = (ListView) select.findViewById(R.id.commonsellist_view);
		assertEquals(1, filtered.getAdapter().getCount());
		assertEquals("天河网点", name(filtered, 0));
	}

	// ---- 蓝牙扫描枪 ----

	/** 配对了两把 SUP-BT 扫描枪：点连接状态打开设备列表，选中的一把连上，标题显示已连接；它读到的网点编号和单号如扫描广播一样保存 */
	@Test
	public void ringScannerChosenFromSeveralConnects() throws Exception {
		ComeScanActivity come = open("到件");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// A LinkedHashSet keeps insertion order, so the list positions follow the order the
		// devices were added.
		Set<BluetoothDevice> bonded = new LinkedHashSet<BluetoothDevice>();
		bonded.add(device("SUP-BT-01", "00:11:22:33:44:01"));
		bonded.add(device("SUP-BT-02", "00:11:22:33:44:02"));
		bonded.add(device("Headset", "00:11:22:33:44:03"));
		shadowOf(adapter).setBondedDevices(bonded);
		assertEquals("未连接", text(come, R.id.title_state));

		come.findViewById(R.id.title_state).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(come).getNextStartedActivityForResult();
		assertEquals(BTDeviceListActivity.class.getName(), chooser.intent.getComponent().getClassName());
		BTDeviceListActivity list = Screens.start(chooser.intent);
		ListView lv = list.getListView();
		// The headset is left out, so only the two scanners are listed.
		assertEquals(2, lv.getAdapter().getCount());
		// Position 1 is the second scanner, whose address comes back as BT-Address.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals("00:11:22:33:44:02", shadowOf(list).getResultIntent().getStringExtra("BT-Address"));
		// The chooser's result is handed back to the arrival screen by hand, as a
		// started-for-result screen would return it.
		shadowOf(come).receiveResult(chooser.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		assertTrue(Screens.await(() -> "已连接".equals(text(come, R.id.title_state)), 10000));
		// Once connected, the state title is disabled.
		assertFalse(come.findViewById(R.id.title_state).isEnabled());
		Field socket = ScannerServiceLib.class.getDeclaredField("socket");
		socket.setAccessible(true);
		// Bytes written to the shadow socket's input feeder reach the app as if the scanner had
		// read them.
		OutputStream ring = shadowOf((BluetoothSocket) socket.get(BTUtil.getBTUtilInstance().getChatService())).getInputStreamFeeder();
		// Each read is one line ending in CRLF; a station code fills the station, and a bill is
		// saved like a broadcast scan.
		ring.write("100000\r\n".getBytes("UTF-8"));
		assertTrue(Screens.await(() -> "100000".equals(text(come, R.id.edit_siteno)), 10000));
		String a = code();
		ring.write((a + "\r\n").getBytes("UTF-8"));
		assertTrue(Screens.await(() -> listed(come, a), 10000));
		assertEquals(a, new ComeScanDao(come).rawQuery("select * from tab_comescan", null).get(0).getBillCode());
		come.disconnect();
		assertTrue(Screens.await(() -> "未连接".equals(text(come, R.id.title_state)), 10000));
		// 断开后应用每5秒重连；测试到此为止，停下重连的定时器
		Field timer = LBBaseActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		((Timer) timer.get(null)).cancel();
	}

	// ---- 帮助 ----

	/** 登录，经首页“扫描”格子、扫描菜单的name格子打开页面 */
	private static <T extends Activity> T open(String name) throws Exception {
		// Screens.login returns the home screen, or null if the login did not complete.
		Activity home = Screens.login("天河网点", "1001001", "123456");
		assertNotNull(home);
		// Waits up to 20 seconds until the login has stored a non-empty user_permission in the
		// userInfo preferences.
		assertTrue(Screens.await(() -> !home.getSharedPreferences("userInfo", 0).getString("user_permission", "").isEmpty(), 20000));
		IndexActivity2 index = Screens.start(new Intent(home, IndexActivity2.class));
		IndexScanActivity menu = tile(index, "扫描");
		T screen = tile(menu, name);
		// Lets the opened screen finish its start-up tasks before the test drives it.
		Screens.idle();
		return screen;
	}

	/** 点开菜单里名为name的格子，返回它打开的页面 */
	private static <T extends Activity> T tile(Activity menu, String name) throws Exception {
		// Matches grid items by their Homefun name and clicks the first match; Screens.next waits
		// up to 5 seconds for the screen it opens.
		AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.index_2_grid_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Homefun) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return Screens.next(5000);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** 点按钮打开网点选择页，等站点列表到了选中name，把选择结果交回 */
	/** Picks a truck from the screen's truck popup. */
	private static void pickTruck(Activity screen, String truckNumber) throws Exception {
		screen.findViewById(R.id.tvCarNum).performClick();
		// The truck list lives in the latest popup window, not in the screen's own views.
		ListView trucks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
		// The plates load asynchronously, so this waits until the adapter has at least one item.
		assertTrue(Screens.await(() -> trucks.getAdapter().getCount() > 0, 10000));
		int truck = position(trucks, truckNumber);
		trucks.performItemClick(trucks.getAdapter().getView(truck, null, trucks), truck, truck);
	}

	private static void pickStation(Activity from, int button, String name) throws Exception {
		from.findViewById(button).performClick();
		// The click only records a for-result start, so the test starts CommonSelectActivity
		// itself with that intent.
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(CommonSelectActivity.class.getName(), request.intent.getComponent().getClassName());
		CommonSelectActivity select = Screens.start(request.intent);
		ListView list = (ListView) select.findViewById(R.id.commonsellist_view);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 0, 10000));
		int pos = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares the name shown in each row with the requested name; if several rows match,
			// the last one is picked.
			if (name.equals(name(list, i))) {
				pos = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// Choosing an item finishes the select page, so its result code and intent are ready to be
		// passed back.
		assertTrue(select.isFinishing());
		shadowOf(from).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		Screens.idle();
	}

	private static String name(ListView list, int position) {
		// Builds a fresh row view for the position and reads its name cell, so rows off screen are
		// read the same way.
		TextView name = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.commonselcodename);
		return name.getText().toString();
	}

	private static int position(ListView list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items are compared with equals, so the truck items must equal the plate
			// string.
			if (item.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		throw new AssertionError("no " + item);
	}

	/** 扫描枪的广播 */
	private static void scan(Activity screen, String code) {
		// The broadcast carries the code in the "value" extra; idling lets the receiver and its
		// save run.
		screen.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
		Screens.idle();
	}

	/**
	 * 逐个扫，每票等到它列进单号列表（保存和随后的列表刷新都回来了）才扫下一票：页面按它的 opType
	 * 分派异步任务的回调，前一票的回调未到就扫下一票会被当作别的操作的回调
	 */
	private static void scanAll(Activity screen, String... codes) throws Exception {
		for (String code : codes) {
			scan(screen, code);
			// The code is passed as the failure message, so a timeout shows which bill never
			// appeared.
			assertTrue(code, Screens.await(() -> listed(screen, code), 10000));
		}
	}

	/** 单号列表里有一格是text */
	private static boolean listed(Activity screen, String text) {
		List<View> cells = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), cells);
		for (View v : cells) {
			// Only cells whose parent carries an Integer tag count, which excludes the input
			// fields and titles.
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
					&& ((View) v.getParent()).getTag() instanceof Integer) {
				return true;
			}
		}
		return false;
	}

	/** 手输一个不合单号规则的单号保存：被拒 */
	private static void refused(Activity screen, int field, int save) {
		((EditText) screen.findViewById(field)).setText("AB12345678");
		screen.findViewById(save).performClick();
		Screens.idle();
		assertEquals("单号不符合规则", ShadowToast.getTextOfLatestToast());
		// indexOf equals lastIndexOf only when the text appears at most once, so the only copy is
		// the one in the input field and no row was added.
		assertEquals(Screens.text(screen).indexOf("AB12345678"), Screens.text(screen).lastIndexOf("AB12345678"));
	}

	private static void upload(Activity screen, String result) throws Exception {
		// Waits up to 20 seconds for the exact summary toast, then idles so the list refresh after
		// upload runs.
		screen.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> result.equals(ShadowToast.getTextOfLatestToast()), 20000));
		Screens.idle();
	}

	private static List<String> sendRows(Activity screen) {
		List<String> codes = new ArrayList<String>();
		for (SendScanEntity e : new SendScanDao(screen).rawQuery("select * from tab_sendscan", null)) {
			codes.add(e.getBillCode());
		}
		return codes;
	}

	private static String liucangRows(Activity screen) {
		List<String> rows = new ArrayList<String>();
		for (LiuCangEnity e : new LiucangDao(screen).rawQuery("select * from tab_liucang order by id", null)) {
			rows.add(e.getBillCode() + " " + e.getProblemType() + " " + e.getFlag());
		}
		return rows.toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** 本次测试独有的运单号（12位数字） */
	private static String code() {
		// A random long modulo 10^10 is made non-negative and zero-padded to ten digits, so a
		// remainder of -42 gives 560000000042.
		return "56" + String.format("%010d", Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000L));
	}

	private static BluetoothDevice device(String name, String address) {
		// Builds a shadow device with the given address and then sets its display name.
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	private static ItemTouchHelper usualHelper(UsualSiteActivity usual) throws Exception {
		Field f = UsualSiteActivity.class.getDeclaredField("helper");
		f.setAccessible(true);
		return (ItemTouchHelper) f.get(usual);
	}

	/** 后台替身的行，经 SQL 网关查，如同 app 一样 */
	private static List<Map<String, Object>> backend(String sql) {
		// The request body is {"DATABASE_QRY":[{"SQL": sql}]}, sent as JSON in the "data"
		// parameter.
		Map<String, String> query = new HashMap<String, String>();
		query.put("SQL", sql);
		Map<String, List<Map<String, String>>> request = new HashMap<String, List<Map<String, String>>>();
		request.put("DATABASE_QRY", Arrays.asList(query));
		Map<String, String> params = new HashMap<String, String>();
		params.put("data", GsonTools.getGson().toJson(request));
		String json = HttpClientUtil.GetJson(HttpClientUtil.LB_BASE_URL + "qryDATABASE_INTERFACE.do", params, "test");
		Map<String, List<Map<String, Object>>> reply = GsonTools.getGson().fromJson(json,
				new TypeToken<Map<String, Object>>() {
				}.getType());
		List<Map<String, Object>> rows = reply.get("DATABASE");
		// A reply without a DATABASE list fails with the raw JSON as the message.
		assertNotNull(json, rows);
		for (Map<String, Object> row : rows) {
			for (Map.Entry<String, Object> e : row.entrySet()) {
				// Gson reads numbers as Double, so whole values become long strings: a count of
				// 2.0 becomes "2", while 2.5 is left as is.
				if (e.getValue() instanceof Double && ((Double) e.getValue()) == Math.floor((Double) e.getValue())) {
					e.setValue(String.valueOf(((Double) e.getValue()).longValue()));
				}
			}
		}
		return rows;
	}
}
