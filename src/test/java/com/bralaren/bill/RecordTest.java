package com.bralaren.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bralaren.activity.DeviceListActivity;
import com.bralaren.activity.PerInfoActivity;
import com.bralaren.activity.PrintActivityNew;
import com.bralaren.activity.RecordScanActivity;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.print.PrintTest;
import com.fujitsu.sdk.LPK130;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.HomeActivity;
import com.bralaren.activity.StartScreens;
import com.bralaren.entity.Homefun;
import com.bralaren.activity.RecordActivity;
import com.bralaren.activity.heimao.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Waybill entry (录单) through the home tile, against the backend stand-in: a full entry uploads the
 * waybill; the rules that refuse an entry; an order's hand-off; cost calculation; the label print; smart
 * parse and the address books; the bill handed on from 运单编辑 (RecordScanActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * A full valid entry of three pieces uploads; the backend holds the waybill with its sub-codes, dispatch site and settlement
	 * weight, and the waybill's image; the next entry's settlement weight is its volume weight, rounded up to the cent; the 打印
	 * tile lists both entries of the day.
	 */
	@Test
	public void fullEntryUploadsWaybill() throws Exception {
		Activity index = index();
		RecordActivity rec = open(index, "录单", RecordActivity.class);
		fill(rec, "660001");
		assertEquals(";660001002;660001003;", text(rec, R.id.etSubBill));
		assertEquals("10.00", text(rec, R.id.et_count_weight));
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功1票"), 20000));
		JsonObject bill = query("select * from TAB_BILL where BILL_CODE = '660001'").get(0).getAsJsonObject();
		assertEquals(";660001002;660001003;", bill.get("BILL_CODE_SUB").getAsString());
		assertEquals(10, bill.get("SETTLEMENT_WEIGHT").getAsInt());
		assertEquals("浦东网点", bill.get("DISPATCH_SITE").getAsString());
		assertEquals("天河网点", bill.get("REGISTER_SITE").getAsString());
		assertEquals(3, bill.get("PIECE_NUMBER").getAsInt());
		assertEquals("", text(rec, R.id.recBillcode));
		assertTrue(toasts(), Screens.await(() -> count("select FILE_NAME from TAB_PIC where KIND = 'rec' and FILE_NAME = '660001_1001001.jpg'") == 1, 20000));

		fill(rec, "660005");
		set(rec, R.id.weight, "1");
		set(rec, R.id.volume, "0.013");
		assertTrue(Screens.await(() -> "2.60".equals(text(rec, R.id.et_count_weight)), 10000));
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> "".equals(text(rec, R.id.recBillcode)) && count("select * from TAB_BILL where BILL_CODE = '660005'") == 1, 20000));
		ExpandableListView bills = open(index, "打印", PrintActivityNew.class).findViewById(R.id.lv_print);
		assertTrue(Screens.await(() -> PrintTest.group(bills, "660001") >= 0 && PrintTest.group(bills, "660005") >= 0, 20000));
	}

	/** Each rule that refuses an entry refuses it with its message: bad bill code, missing receiver, cash on delivery over the limit. */
	@Test
	public void rulesRefuseEntries() throws Exception {
		RecordActivity rec = open(index(), "录单", RecordActivity.class);
		fill(rec, "66AB02");
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("运单号不符合规则"), 10000));
		set(rec, R.id.recBillcode, "660002");
		set(rec, R.id.rec_man, "");
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("收件人需要填写"), 10000));
		set(rec, R.id.rec_man, "黄收件");
		set(rec, R.id.pay_type, "到付");
		set(rec, R.id.etFreight, "600");
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("到付款超过上限金额：500.0"), 10000));
		assertEquals(0, query("select * from TAB_BILL where BILL_CODE in ('66AB02', '660002')").size());
	}

	/** An order handed in as tabOrderBean (as the order's 揽收 sends it) prefills the form, gets e-waybill and return-bill numbers and a destination by address, and becomes 已揽收 after upload. */
	@Test
	public void orderPrefillsFormAndBecomesCollected() throws Exception {
		index();
		TabOrderBean order = new TabOrderBean();
		order.setORDER_BILL("DD6600001");
		order.setCUSTOMER_NAME("天河服饰");
		order.setSEND_MAN("何发货");
		order.setSEND_MAN_PHONE("13500000002");
		order.setSEND_MAN_ADDRESS("广州市天河区体育东路20号");
		order.setACCEPT_MAN("钱收件");
		order.setACCEPT_MAN_PHONE("13600000020");
		order.setACCEPT_PROVINCE("广东省");
		order.setACCEPT_CITY("广州市");
		order.setACCEPT_COUNTY("天河区");
		order.setACCEPT_MAN_ADDRESS("天河路9号");
		order.setPACKING_PIECE("1");
		order.setGOODS_WEIGHT("1.5");
		order.setGOODS_VOLUME("0.01");
		order.setGOODS_NAME("样品");
		order.setPAYMENT_MODE("现金");
		order.setIS_RECEIPT(1);
		RecordActivity rec = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("tabOrderBean", order));
		settle(rec);
		assertEquals("何发货", text(rec, R.id.send_man));
		assertEquals("广东省广州市天河区天河路9号", text(rec, R.id.rec_address));
		assertTrue(Screens.await(() -> text(rec, R.id.recBillcode).matches("88\\d{4}"), 10000));
		String billCode = text(rec, R.id.recBillcode);
		assertTrue(Screens.await(() -> text(rec, R.id.r_bill_code).matches("99\\d{8}"), 10000));
		String returnCode = text(rec, R.id.r_bill_code);
		rec.findViewById(R.id.btn_dizhi).performClick();
		assertTrue(Screens.await(() -> "广州天河".equals(text(rec, R.id.send_dest)), 10000));
		assertEquals("天河网点", text(rec, R.id.etDispatchSite));
		set(rec, R.id.etFreight, "8");
		set(rec, R.id.tvShopType, "物品");
		set(rec, R.id.et_package_type, "纸箱");
		set(rec, R.id.paisong_mode, "派送");
		set(rec, R.id.tvKjlx, "广东件");
		rec.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 20000));
		assertEquals("已揽收", query("select ORDER_STATUS from TAB_ORDER where ORDER_BILL = 'DD6600001'").get(0).getAsJsonObject().get("ORDER_STATUS").getAsString());
		JsonObject bill = query("select * from TAB_BILL where BILL_CODE = '" + billCode + "'").get(0).getAsJsonObject();
		assertEquals("DD6600001", bill.get("ORDER_BILL").getAsString());
		assertEquals(returnCode, bill.get("R_BILLCODE").getAsString());
	}

	/** 成本计算 shows the fees that the price table gives for the settlement weight, destination and kinds entered; 上传并打印 opens the print screen. */
	@Test
	public void costCalculationShowsPriceTableFees() throws Exception {
		RecordActivity rec = open(index(), "录单", RecordActivity.class);
		fill(rec, "660003");
		rec.findViewById(R.id.tvCountMoney).performClick();
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvToalMoney) != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("中转费:11.0", text(dialog, R.id.tvTRANSFER_FEE));
		assertEquals("收派费:7.5", text(dialog, R.id.tvDISPATCH_FEE));
		assertEquals("干线费:22.0", text(dialog, R.id.tvTRANSPORT_FEE));
		assertEquals("片区中转费:1.0", text(dialog, R.id.tvTWO_TRANSFER_FEE_ADD));
		assertEquals("加收派费:1.5", text(dialog, R.id.tvTWO_DISPATCH_FEE_ADD));
		assertEquals("跨仓中转费:0.0", text(dialog, R.id.tvWAREHOUSE_TRANSFER_FEE));
		assertEquals(44.5, Double.parseDouble(text(dialog, R.id.tvToalMoney).substring("合计费用:".length())), 1e-9);

		// 上传并打印 then opens the print screen with the bill code
		dialog.dismiss();
		rec.findViewById(R.id.upload_print).performClick();
		assertTrue(Screens.await(() -> rec.isFinishing(), 20000));
		Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PrintActivityNew.class.getName(), print.getComponent().getClassName());
		assertEquals("660003", print.getStringExtra("billcode"));
	}

	/** After a one-piece upload, the label printed on the printer picked in the device list carries the bill code as text and barcode. */
	@Test
	public void labelPrintOfOnePieceBill() throws Exception {
		RecordActivity rec = open(index(), "录单", RecordActivity.class);
		fill(rec, "660004");
		set(rec, R.id.piece, "1");
		rec.findViewById(R.id.upload).performClick();
		// the form is cleared once the upload succeeded (its toast repeats the first test's text)
		assertTrue(Screens.await(() -> text(rec, R.id.recBillcode).isEmpty(), 20000));
		assertEquals(1, count("select BILL_CODE from TAB_BILL where BILL_CODE = '660004'"));

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(printer)));
		DeviceListActivity picker = Screens.start(new Intent(rec, DeviceListActivity.class));
		ListView devices = picker.findViewById(R.id.device_list);
		devices.performItemClick(null, 0, 0);
		rec.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		int printed = LPK130.PAGES.size();
		rec.findViewById(R.id.record_btn1).performClick();
		assertTrue(Screens.await(() -> LPK130.PAGES.size() > printed, 10000));
		List<LPK130.Item> page = LPK130.PAGES.get(LPK130.PAGES.size() - 1).items;
		assertTrue(page.toString(), page.stream().anyMatch(i -> "BAR".equals(i.kind) && "660004".equals(i.data)));
		assertTrue(page.toString(), page.stream().anyMatch(i -> "TEXT".equals(i.kind) && "黄收件".equals(i.data)));
		assertTrue(page.toString(), page.stream().anyMatch(i -> "TEXT".equals(i.kind) && "上海浦东".equals(i.data)));
	}

	/** 运单编辑: a bill code looked up and tapped opens the entry form with that bill. */
	@Test
	public void recordScanOpensFormWithBill() throws Exception {
		index();
		RecordScanActivity scan = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecordScanActivity.class));
		set(scan, R.id.etBill, "660901");
		scan.findViewById(R.id.btnSearch).performClick();
		ListView list = scan.findViewById(R.id.lvBill);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() == 1, 10000));
		list.performItemClick(null, 0, 0);
		RecordActivity rec = Screens.next(10000);
		settle(rec);
		assertEquals("660901", text(rec, R.id.recBillcode));
		assertEquals("吴收件", text(rec, R.id.rec_man));
		assertEquals("陈发货", text(rec, R.id.send_man));
	}

	/**
	 * 智能识别 splits a pasted receiver into the form's fields; the receiver and the sender are saved to the
	 * address books once (a repeat is refused), and the receiver book hands a saved receiver back to the form.
	 */
	@Test
	public void smartParseAndAddressBooks() throws Exception {
		RecordActivity rec = open(index(), "录单", RecordActivity.class);
		rec.findViewById(R.id.tvJieXi).performClick();
		AlertDialog parse = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) parse.findViewById(R.id.edit_text)).setText("钱收件 13600000020 广东省广州市天河区天河路9号");
		parse.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> "钱收件".equals(text(rec, R.id.rec_man)), 10000));
		assertEquals("13600000020", text(rec, R.id.rec_phone));
		assertEquals("天河区", text(rec, R.id.spCountry));
		assertEquals("广东省广州市天河区天河路9号", text(rec, R.id.rec_address));
		set(rec, R.id.send_dest, "广州天河");

		rec.findViewById(R.id.btn_shoujian_save).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("保存成功"), 10000));
		rec.findViewById(R.id.btn_shoujian_save).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("保存收件信息失败：收件信息重复，请检查！"), 10000));
		set(rec, R.id.send_phone, "13500000001");
		set(rec, R.id.send_man, "陈发货");
		set(rec, R.id.send_address, "广州市天河区科韵路10号");
		rec.findViewById(R.id.btn_jijian_save).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("保存成功") && count("select * from TAB_FIN_SEND where MOBILE = '13500000001'") == 1, 10000));
		rec.findViewById(R.id.btn_jijian_save).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("已存在该客户信息"), 10000));

		set(rec, R.id.rec_man, "");
		set(rec, R.id.send_dest, "");
		rec.findViewById(R.id.btn_shoujian_search).performClick();
		ShadowActivity.IntentForResult request = shadowOf(rec).getNextStartedActivityForResult();
		PerInfoActivity book = Screens.start(request.intent);
		ListView list = book.findViewById(R.id.commonsellist_view);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() == 1, 10000));
		list.performItemClick(null, 0, 0);
		shadowOf(rec).receiveResult(request.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		Screens.idle();
		assertEquals("钱收件", text(rec, R.id.rec_man));
		assertEquals("广州天河", text(rec, R.id.send_dest));
		assertEquals("天河网点", text(rec, R.id.etDispatchSite));
	}

	// ---- helpers ----

	/** Logs in with all permissions and starts the home screen's index tab (the tiles' grid). */
	static Activity index() throws Exception {
		HomeActivity home = StartScreens.home("天河网点", "1001001", "123456");
		return StartScreens.tab(home, HomeActivity.TAB_INDEX);
	}

	/** Taps the home grid's tile of that name and starts the screen it opens, letting its start-up requests finish. */
	static <T extends Activity> T open(Activity index, String name, Class<T> screen) throws Exception {
		AdapterView<?> grid = index.findViewById(R.id.index_2_grid_list);
		T next = null;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Homefun) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				next = Screens.next(10000);
			}
		}
		assertTrue(name, screen.isInstance(next));
		settle(next);
		return next;
	}

	/** Lets the screen's start-up tasks (balance check, pick lists, stock counts) finish. */
	public static void settle(Activity a) throws InterruptedException {
		TextView count = a.findViewById(R.id.tvBillCodeNum);
		Screens.await(() -> count == null || count.getText().toString().startsWith("运单："), 10000);
		Screens.await(() -> false, 300);
	}

	public static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
		Screens.idle();
	}

	/** Every toast shown so far, for failure messages. */
	static String toasts() {
		StringBuilder sb = new StringBuilder();
		for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			sb.append(shadowOf(t).getTextOfLatestToast()).append(" | ");
		}
		return sb.toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Fills the whole form as a user does: sender, receiver and address, destination, then pieces, weight and volume. */
	static void fill(Activity rec, String billCode) throws InterruptedException {
		set(rec, R.id.recBillcode, billCode);
		set(rec, R.id.send_customer, "华南电子");
		set(rec, R.id.send_man, "陈发货");
		set(rec, R.id.send_phone, "13500000001");
		set(rec, R.id.send_address, "广州市天河区科韵路10号");
		set(rec, R.id.rec_man, "黄收件");
		set(rec, R.id.rec_phone, "13600000009");
		set(rec, R.id.spProvince, "上海市");
		set(rec, R.id.spCity, "上海市");
		set(rec, R.id.spCountry, "浦东新区");
		set(rec, R.id.tvAddress, "张江路8号");
		set(rec, R.id.send_dest, "上海浦东");
		assertEquals("浦东网点", text(rec, R.id.etDispatchSite));
		set(rec, R.id.piece, "3");
		set(rec, R.id.weight, "2");
		set(rec, R.id.volume, "0.05");
		Screens.await(() -> text(rec, R.id.et_count_weight).equals("10.00"), 10000);
		set(rec, R.id.etFreight, "12");
		set(rec, R.id.pay_type, "现金");
		set(rec, R.id.tvShopType, "物品");
		set(rec, R.id.et_package_type, "纸箱");
		set(rec, R.id.paisong_mode, "派送");
		set(rec, R.id.tvKjlx, "外省件");
		set(rec, R.id.et_goods_name, "衣服");
	}

	static int count(String sql) {
		try {
			return query(sql).size();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Rows of the backend stand-in, read through its SQL gateway as the app reads them. */
	static JsonArray query(String sql) throws Exception {
		JsonObject one = new JsonObject();
		one.addProperty("SQL", sql);
		JsonArray list = new JsonArray();
		list.add(one);
		JsonObject q = new JsonObject();
		q.add("DATABASE_QRY", list);
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("server.url")
				+ "/AndroidServiceGTKY/qryDATABASE_INTERFACE.do").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(q.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("DATABASE");
		}
	}
}
