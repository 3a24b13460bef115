/*
 * Drives the offline waybill entry screen under Robolectric: each test logs in through
 * RecordTest.index, starts the screen directly, types into its form with RecordTest.set and
 * presses its save, upload and delete controls. Results are checked in two places: local() reads
 * the device's tab_bill table through RecordDao, and RecordTest.query reads the backend's TAB_BILL
 * over its SQL gateway. row() saves one entry and waits until both the table and the screen's
 * recordListData have grown by one, while cell() finds a list cell by its text so a row can be
 * tapped or long-pressed.
 */
package com.bralaren.bill;

import static com.bralaren.bill.RecordTest.index;
import static com.bralaren.bill.RecordTest.query;
import static com.bralaren.bill.RecordTest.set;
import static com.bralaren.bill.RecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.DestinationSiteActivity;
import com.bralaren.activity.RecordedSingleActivity;
import com.bralaren.activity.SubSimpleMakeup;
import com.bralaren.activity.heimao.R;
import com.bralaren.dao.RecordDao;
import com.bralaren.entity.RecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Offline waybill entry (RecordedSingleActivity, opened as the index list's 录单 row opens it), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfflineEntryTest {

	@Before
	public void setUp() {
		// Runs before each test, so the screen always starts with external storage reported as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Rows are stored on the device (a destination picked from the site list; a two-piece row with its sub-code
	 * from the sub-code screen); the upload
	 * sends each, the backend stores the new ones and refuses a known bill code, which stays flagged; that row
	 * is selected and edited, then deleted.
	 */
	@Test
	public void storesUploadsAndDeletes() throws Exception {
		// The login leaves a stored user behind before the entry screen is started directly rather
		// than from a home tile.
		index();
		RecordedSingleActivity single = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecordedSingleActivity.class));
		// the destination picked from the site list, filtered by name
		single.findViewById(R.id.recorded_single_destination_btn).performClick();
		// The destination button starts the site list for a result; Robolectric does not route
		// that result back by itself, so it is handed over with receiveResult below.
		ShadowActivity.IntentForResult pick = shadowOf(single).getNextStartedActivityForResult();
		DestinationSiteActivity sites = Screens.start(pick.intent);
		set(sites, R.id.destination_clear_et, "天河");
		ListView siteList = sites.findViewById(R.id.destination_list);
		// Typing 天河 must narrow the site list to exactly one row, the one tapped next.
		assertEquals(1, siteList.getAdapter().getCount());
		siteList.performItemClick(siteList.getAdapter().getView(0, null, siteList), 0, 0);
		shadowOf(single).receiveResult(pick.intent, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
		Screens.idle();
		assertEquals("天河网点", text(single, R.id.recorded_single_destination));
		row(single, "660101", "1");
		// 660900 is the bill code the backend already holds, so this row is the one later refused
		// on upload.
		row(single, "660900", "1");

		set(single, R.id.recorded_single_billcode, "660102");
		set(single, R.id.recorded_single_destination, "天河网点");
		set(single, R.id.recorded_single_payment, "0");
		single.findViewById(R.id.recorded_single_amount).requestFocus();
		set(single, R.id.recorded_single_amount, "2");
		single.findViewById(R.id.recorded_single_weight).requestFocus();
		// Leaving the amount box with more than one piece opens the sub-code screen for a result;
		// the assert checks that this is the screen that was asked for.
		ShadowActivity.IntentForResult request = shadowOf(single).getNextStartedActivityForResult();
		assertEquals(SubSimpleMakeup.class.getName(), request.intent.getComponent().getClassName());
		SubSimpleMakeup sub = Robolectric.buildActivity(SubSimpleMakeup.class, request.intent).setup().get();
		((EditText) sub.findViewById(10)).setText("660102002");
		sub.findViewById(R.id.sub_btn_ll__save_btn).performClick();
		assertTrue(sub.isFinishing());
		shadowOf(single).receiveResult(request.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		Screens.idle();
		// After the sub-code result the amount box reads 1, so the amount is typed as 2 again
		// before the row is saved.
		assertEquals("1", text(single, R.id.recorded_single_amount));
		set(single, R.id.recorded_single_amount, "2");
		set(single, R.id.recorded_single_weight, "3");
		set(single, R.id.recorded_single_count, "12");
		single.findViewById(R.id.recorded_single_save).performClick();
		// Two rows from row() plus this one make three, both in the table and in the shown list.
		assertTrue(Screens.await(() -> local(single).size() == 3 && single.recordListData.size() == 3, 10000));

		single.findViewById(R.id.recorded_single_upload).performClick();
		// Expected count: 3 sent, 2 accepted (660101 and 660102), 1 refused (660900).
		assertTrue(RecordTest.toasts(), Screens.await(() -> ShadowToast.showedToast("本次上传3个，上传成功2个，上传失败1个"), 20000));
		assertEquals("天河网点", query("select DISPATCH_SITE from TAB_BILL where BILL_CODE = '660101'").get(0).getAsJsonObject().get("DISPATCH_SITE").getAsString());
		// The backend stores the sub-code with a semicolon on each side.
		assertEquals(";660102002;", query("select BILL_CODE_SUB from TAB_BILL where BILL_CODE = '660102'").get(0).getAsJsonObject().get("BILL_CODE_SUB").getAsString());
		List<RecordEntity> left = local(single);
		assertEquals(1, left.size());
		assertEquals("660900", left.get(0).getBILL_CODE());
		// The refused row stays on the device, flagged with POST_FLAG -1; the two accepted rows
		// are gone.
		assertEquals("-1", String.valueOf(left.get(0).getPOST_FLAG()));

		// Waits for the list to reload down to the one remaining row before its cell is tapped.
		assertTrue(Screens.await(() -> single.recordListData.size() == 1 && cell(single, "660900") != null, 10000));
		((View) cell(single, "660900").getParent()).performClick();
		set(single, R.id.recorded_single_billcode, "660103");
		set(single, R.id.recorded_single_destination, "天河网点");
		set(single, R.id.recorded_single_payment, "0");
		set(single, R.id.recorded_single_amount, "1");
		set(single, R.id.recorded_single_weight, "5");
		set(single, R.id.recorded_single_count, "20");
		single.findViewById(R.id.recorded_single_save).performClick();
		// The save after tapping a row replaces it: the table still holds a single row, now under
		// the new bill code.
		assertTrue(Screens.await(() -> "660103".equals(local(single).get(0).getBILL_CODE()) && cell(single, "660103") != null, 10000));
		assertEquals("5", local(single).get(0).getWEIGHT_INFO());
		assertEquals("20", local(single).get(0).getFREIGHT());

		((View) cell(single, "天河网点").getParent()).performLongClick();
		// A long press asks through a dialog titled with the row's bill code; its positive button
		// deletes the row.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("660103", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> local(single).isEmpty(), 10000));
	}

	/** Letters typed as the piece count are cleared, with the piece-count message, when the box is left. */
	@Test
	public void lettersAsPiecesAreCleared() throws Exception {
		index();
		RecordedSingleActivity single = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RecordedSingleActivity.class));
		single.findViewById(R.id.recorded_single_amount).requestFocus();
		set(single, R.id.recorded_single_amount, "abc");
		single.findViewById(R.id.recorded_single_weight).requestFocus();
		Screens.idle();
		// Letters in the piece count are caught when focus moves to the weight box, with the same
		// message as a count over the limit.
		assertEquals("子单最多可录999个", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(single, R.id.recorded_single_amount));
	}

	/** One row typed in and saved, as the form is filled. */
	static void row(RecordedSingleActivity single, String billCode, String pieces) throws InterruptedException {
		// Read first, so the wait below expects exactly one more row than before.
		int before = local(single).size();
		set(single, R.id.recorded_single_billcode, billCode);
		set(single, R.id.recorded_single_destination, "天河网点");
		set(single, R.id.recorded_single_payment, "0");
		set(single, R.id.recorded_single_amount, pieces);
		set(single, R.id.recorded_single_weight, "2");
		set(single, R.id.recorded_single_count, "10");
		single.findViewById(R.id.recorded_single_save).performClick();
		// the list reloads after each save; the screen's next task waits for it, as its operations share one type
		assertTrue(billCode, Screens.await(() -> local(single).size() == before + 1 && single.recordListData.size() == before + 1, 10000));
	}

	/** The list's cell that shows the text (null when none). */
	static TextView cell(Activity a, String text) {
		// Walks the view tree breadth-first from the list, taking children in their order.
		List<View> views = new ArrayList<>();
		views.add(a.findViewById(R.id.recorded_single_list));
		while (!views.isEmpty()) {
			View v = views.remove(0);
			// Only a cell whose parent is a LinearLayout tagged with an Integer counts as a row's
			// cell, so other text with the same words is skipped.
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getParent() instanceof LinearLayout
					&& ((View) v.getParent()).getTag() instanceof Integer) {
				return (TextView) v;
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					views.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		// No matching cell yet, as when the list has not reloaded; callers poll until it is
		// non-null.
		return null;
	}

	static List<RecordEntity> local(Activity a) {
		// Every row of the device's tab_bill table, read with a fresh RecordDao on each call.
		return new RecordDao(a).rawQuery("select * from tab_bill", null);
	}
}
