/*
 * Drives the bill-edit screen from the home tile. Each test types a bill number, clicks the query
 * icon and waits for the form to fill, then edits fields and uploads. Outcomes are checked in
 * three places: the backend's TAB_BILL and TAB_PIC rows, read with RecordTest.query and
 * RecordTest.count; the toasts Robolectric records; and the activities the app asks to start.
 * Every wait goes through Screens.await with a time limit, because loading and saving finish
 * asynchronously.
 */
package com.bralaren.bill;

import static com.bralaren.bill.RecordTest.index;
import static com.bralaren.bill.RecordTest.open;
import static com.bralaren.bill.RecordTest.query;
import static com.bralaren.bill.RecordTest.set;
import static com.bralaren.bill.RecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.bralaren.Screens;
import com.bralaren.activity.PrintActivityNew;
import com.bralaren.activity.UpdateBillActivity;
import com.bralaren.activity.heimao.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 运单修改 through the home tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBillTest {

	@Before
	public void setUp() {
		// Before each test the external storage state is set to mounted, so any screen code that
		// checks it finds storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * A bill of the own site loads into the form; the edited receiver and dispatch mode are saved to the stored bill, and its
	 * image is sent; the settlement weight follows the volume, rounded up to the cent; 上传并打印 saves, opens the print
	 * screen with the bill code and sends the image again.
	 */
	@Test
	public void editChangesStoredBill() throws Exception {
		// The edit screen is reached through the home index's tile of that label, as a user would
		// reach it.
		UpdateBillActivity edit = open(index(), "运单修改", UpdateBillActivity.class);
		set(edit, R.id.recBillcode, "660900");
		// The query icon starts the lookup. The receiver field is polled because it fills only
		// once the reply arrives.
		edit.findViewById(R.id.ivQryBill).performClick();
		assertTrue(Screens.await(() -> "周收件".equals(text(edit, R.id.rec_man)), 10000));
		assertEquals("上海浦东", text(edit, R.id.send_dest));
		// For this bill the freight field stays editable. Compare the hub-scanned bill in the last
		// test, whose fee fields are locked.
		assertTrue(edit.findViewById(R.id.etFreight).isEnabled());
		set(edit, R.id.rec_man, "周新收件");
		set(edit, R.id.rec_phone, "13600000099");
		set(edit, R.id.paisong_mode, "自提");
		// Success shows only as a toast, so the test waits for it before reading the backend.
		edit.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 20000));
		JsonObject bill = query("select * from TAB_BILL where BILL_CODE = '660900'").get(0).getAsJsonObject();
		assertEquals("周新收件", bill.get("ACCEPT_MAN").getAsString());
		assertEquals("13600000099", bill.get("ACCEPT_MAN_PHONE").getAsString());
		assertEquals("自提", bill.get("DISPATCH_MODE").getAsString());
		// The dispatch site is never typed in the form, yet the stored bill must carry it after
		// the save.
		assertEquals("浦东网点", bill.get("DISPATCH_SITE").getAsString());
		// Exactly one rec image with this name exists after the first upload. The count is polled
		// because it can arrive after the toast.
		assertTrue(Screens.await(() -> RecordTest.count("select FILE_NAME from TAB_PIC where KIND = 'rec' and FILE_NAME = '660900_1001001.jpg'") == 1, 20000));

		set(edit, R.id.recBillcode, "660900");
		edit.findViewById(R.id.ivQryBill).performClick();
		assertTrue(Screens.await(() -> "周新收件".equals(text(edit, R.id.rec_man)), 10000));
		set(edit, R.id.rec_phone, "13600000098");
		set(edit, R.id.weight, "1");
		set(edit, R.id.volume, "0.013");
		// 2.60 exceeds the weight of 1 typed above, so the settlement figure follows the volume of
		// 0.013 and is shown with two decimals.
		assertTrue(Screens.await(() -> "2.60".equals(text(edit, R.id.et_count_weight)), 10000));
		// Upload-and-print finishes the edit screen, so isFinishing marks the end of the save.
		edit.findViewById(R.id.upload_print).performClick();
		assertTrue(Screens.await(edit::isFinishing, 20000));
		// The print screen is not run; only the intent the app asked to start is inspected.
		Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PrintActivityNew.class.getName(), print.getComponent().getClassName());
		assertEquals("660900", print.getStringExtra("billcode"));
		assertEquals("13600000098", query("select * from TAB_BILL where BILL_CODE = '660900'").get(0).getAsJsonObject().get("ACCEPT_MAN_PHONE").getAsString());
		// The second send adds a row rather than replacing the first, so the same file name now
		// counts 2.
		assertTrue(Screens.await(() -> RecordTest.count("select FILE_NAME from TAB_PIC where KIND = 'rec' and FILE_NAME = '660900_1001001.jpg'") == 2, 20000));
	}

	/** A changed 寄件公司 is saved to the stored bill. */
	@Test
	public void editSavesSenderCompany() throws Exception {
		UpdateBillActivity edit = open(index(), "运单修改", UpdateBillActivity.class);
		set(edit, R.id.recBillcode, "660901");
		edit.findViewById(R.id.ivQryBill).performClick();
		assertTrue(Screens.await(() -> "吴收件".equals(text(edit, R.id.rec_man)), 10000));
		set(edit, R.id.send_company, "科韵电子");
		edit.findViewById(R.id.upload).performClick();
		assertTrue(Screens.await(() -> ShadowToast.showedToast("上传成功"), 20000));
		// The reply is compared as JSON text, so the one selected column must be the only one
		// returned.
		assertEquals("[{\"SEND_MAN_COMPANY\":\"科韵电子\"}]", query("select SEND_MAN_COMPANY from TAB_BILL where BILL_CODE = '660901'").toString());
		assertTrue(Screens.await(() -> RecordTest.count("select FILE_NAME from TAB_PIC where KIND = 'rec' and FILE_NAME = '660901_1001001.jpg'") == 1, 20000));
	}

	/** Loading refuses another site's bill, and locks the fee fields of a bill already scanned at a hub. */
	@Test
	public void loadRefusesOtherSiteAndLocksHubScannedFees() throws Exception {
		UpdateBillActivity edit = open(index(), "运单修改", UpdateBillActivity.class);
		set(edit, R.id.recBillcode, "200901");
		edit.findViewById(R.id.ivQryBill).performClick();
		// Another site's bill is refused with a toast and the form stays empty.
		assertTrue(Screens.await(() -> ShadowToast.showedToast("单号寄件网点与所属网点不一致"), 10000));
		assertEquals("", text(edit, R.id.rec_man));
		set(edit, R.id.recBillcode, "660901");
		edit.findViewById(R.id.ivQryBill).performClick();
		assertTrue(Screens.await(() -> "吴收件".equals(text(edit, R.id.rec_man)), 10000));
		// This bill was scanned at a hub: freight and weight are disabled while the receiver field
		// stays editable.
		assertFalse(edit.findViewById(R.id.etFreight).isEnabled());
		assertFalse(edit.findViewById(R.id.weight).isEnabled());
		assertTrue(edit.findViewById(R.id.rec_man).isEnabled());
	}
}
