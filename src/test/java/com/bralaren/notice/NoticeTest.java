/*
 * Covers the screens outside the bill flow: pushed notices, the QR card, and the about, company
 * and bill-management screens. Pushes are injected through the push manager, and the main looper
 * is idled so the app's receiver can store them. The notices list is then read through its inner
 * adapter with the rows and title helpers. The QR test decodes the shown bitmap with ZXing to
 * check the link it carries, rather than trusting the text on screen.
 */
package com.bralaren.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.AboutActivity;
import com.bralaren.activity.BillManagementActivity;
import com.bralaren.activity.ComInfoActivity;
import com.bralaren.activity.ErWeiMaActivity;
import com.bralaren.activity.NotificationActivity;
import com.bralaren.activity.NotificationItemActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.xg.XGNotification;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/** The rows the screen's own adapter holds (the list wraps it with its header and footer). */
	private static ListAdapter rows(ListView list) {
		// The cast holds only because ListView wraps its adapter in HeaderViewListAdapter once a
		// header or footer view is added. Positions here count rows of the inner adapter, so
		// headers are not counted.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String title(ListView list, int position) {
		// Each row item is an XGNotification, and position 0 is the newest push.
		return ((XGNotification) rows(list).getItem(position)).getTitle();
	}

	/** Pushes are stored by the app's receiver, listed newest first, added on the broadcast, deleted for good and opened. */
	@Test
	public void pushesAreListedRefreshedDeletedAndOpened() throws Exception {
		Screens.login("天河网点", "1001001", "123456");
		Context app = RuntimeEnvironment.getApplication();
		// One text message and one notification, so both kinds of push reach the list.
		XGPushManager.pushTextMessage(app, "第一条", "内容一", "");
		XGPushManager.pushNotification(app, "第二条", "内容二", "", NotificationActivity.class.getName());
		// Idling lets the receiver handle both pushes before the screen reads them.
		Screens.idle();

		NotificationActivity notices = Screens.start(new Intent(app, NotificationActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.zListView);
		// The list is newest first, so the second push heads it.
		assertEquals("第二条", title(list, 0));
		assertEquals("第一条", title(list, 1));

		// This push arrives while the screen is open, so the list must refresh on the broadcast
		// without restarting the activity.
		XGPushManager.pushTextMessage(app, "第三条", "内容三", "");
		Screens.idle();
		assertEquals("第三条", title(list, 0));

		// Selecting this context item removes the push at the top, so the second push moves to
		// position 0.
		RoboMenuItem delete = new RoboMenuItem(0);
		delete.setOrder(1);
		notices.onContextItemSelected(delete);
		assertEquals("第二条", title(list, 0));
		// A fresh screen reloads from storage, which shows the delete was kept and not just
		// dropped from the adapter.
		NotificationActivity again = Screens.start(new Intent(app, NotificationActivity.class));
		ListView relisted = (ListView) again.findViewById(R.id.zListView);
		assertEquals("第二条", title(relisted, 0));
		assertEquals("第一条", title(relisted, 1));

		ListAdapter adapter = rows(relisted);
		// Clicking row 1, the first push, must ask for the detail screen. That intent is then
		// started by hand.
		adapter.getView(1, null, relisted).performClick();
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals(NotificationItemActivity.class.getName(), detail.getComponent().getClassName());
		Activity item = Screens.start(detail);
		// The detail must show the push's content, not only its title.
		assertTrue(Screens.text(item).contains("内容一"));
	}

	/** A click on a shown push opens the notices with the push, which open its detail. */
	@Test
	public void clickOnAPushOpensItsDetail() throws Exception {
		Screens.login("天河网点", "1001001", "123456");
		Context app = RuntimeEnvironment.getApplication();
		// pushNotification returns the message id that clickNotification needs.
		long msgId = XGPushManager.pushNotification(app, "通知", "请到网点开会", "", NotificationActivity.class.getName());
		Screens.idle();
		assertTrue(XGPushManager.clickNotification(app, msgId));
		// The click opens the notices screen first, which then opens the detail itself. Each is
		// taken in order with a five-second limit.
		Activity notices = Screens.next(5000);
		assertTrue(notices instanceof NotificationActivity);
		Activity detail = Screens.next(5000);
		assertTrue(detail instanceof NotificationItemActivity);
		assertTrue(Screens.text(detail).contains("请到网点开会"));
	}

	/** The QR card decodes to the pick-up link with the logged-in employee's site and code. */
	@Test
	public void qrCardCarriesTheEmployeesLink() throws Exception {
		Screens.login("天河网点", "1001003", "123456");
		Activity card = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ErWeiMaActivity.class));
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivErweima)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// The bitmap's ARGB pixels pass through a luminance source and a hybrid binarizer into the
		// multi-format reader, which throws if no code is found.
		String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// Only the tail is checked: the site code (100100 is the code stored for this site in the
		// order tests) and the employee code, joined by a comma after a slash.
		assertTrue(link, link.endsWith("/100100,1001003"));
		// The card must also name the logged-in employee.
		assertTrue(((TextView) card.findViewById(R.id.tvName)).getText().toString().contains("王快递"));
	}

	/** About shows the app's name and the package's version; the company and bill screens open with their titles. */
	@Test
	public void aboutCompanyAndBillScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity about = Screens.start(new Intent(app, AboutActivity.class));
		// The expected version is read from the package manager at run time, so the test fixes no
		// number.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("版本号：" + version, ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		Activity company = Screens.start(new Intent(app, ComInfoActivity.class));
		assertEquals("公司简介", ((TextView) company.findViewById(R.id.title_name)).getText().toString());
		Activity bills = Screens.start(new Intent(app, BillManagementActivity.class));
		// Only the presence of the list view is checked for the bill screen.
		assertNotNull(bills.findViewById(R.id.bill_management_list));
	}
}
