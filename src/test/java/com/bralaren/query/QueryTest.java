/*
 * Drives the app's query, tracking, alert, count and area screens under Robolectric against seeded
 * server data, and checks the lists, cards, toasts and intents they produce. Each test first logs
 * in, then starts or reaches a screen. It fills the fields directly; the time fields are Buttons
 * whose text is set. It clicks search and then polls with Screens.await, because the answers
 * arrive asynchronously. openQuery and click walk the home tab's grid menus by tile label. rows,
 * rowText and collect flatten each list row into TextView texts joined by "|", so one string
 * assertion covers a whole row.
 */
package com.bralaren.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.AreaActivity;
import com.bralaren.activity.Bill2Activity;
import com.bralaren.activity.BillDetailAutoActivity;
import com.bralaren.activity.DaoJianCountActivity;
import com.bralaren.activity.DispAlertActivity;
import com.bralaren.activity.DispInfotActivity;
import com.bralaren.activity.HomeActivity;
import com.bralaren.activity.IndexCountActivity;
import com.bralaren.activity.NewYunDanFollowActivity;
import com.bralaren.activity.SearchBillAutoActivity;
import com.bralaren.activity.ShowImageActivity;
import com.bralaren.activity.SiteInfoActivity;
import com.bralaren.activity.heimao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Queries and tracking against the backend stand-in, with the bills, scans and photo of
 * seed-query.sql: 3100000001 sent from 天河网点 through 广州中心; 3100000002 (2 pieces) with one
 * piece arrived at 天河网点; 3100000003 arrived and dispatched there.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {

	private Activity home;


	@Before
	public void login() throws Exception {
		home = Screens.login("天河网点", "1001001", "123456");
		assertTrue(String.valueOf(home), home instanceof HomeActivity);
		// openQuery reads this tab's content intent, which would be null before the tab exists, so
		// the wait up to 20 s has to finish before any test starts.
		assertTrue(Screens.await(() -> shadowOf(((HomeActivity) home).getTabHost()).getSpecByTag(HomeActivity.TAB_INDEX) != null, 20000));
	}

	/** 运单查询 by bill code: the scan history and the bill card; a phone dials, the photo opens ShowImageActivity. */
	@Test
	public void searchByBillShowsHistoryCardAndPhoto() throws Exception {
		// Goes from home's index tab to the 查询 tile and then to the named tile, returning the
		// screen that tile starts.
		SearchBillAutoActivity search = openQuery("运单查询");
		EditText bill = (EditText) search.findViewById(R.id.searchbillauto_billcode);
		bill.setText("3100000001");
		search.findViewById(R.id.searchbillauto_search).performClick();
		ListView scans = (ListView) search.findViewById(R.id.page1_listview);
		ListView cards = (ListView) search.findViewById(R.id.page1_listview_2);
		// The wait ends when the bill card shows; the scan list is read below without another
		// wait, so it must already be filled by then.
		assertTrue(Screens.await(() -> cards.getAdapter().getCount() == 1, 20000));
		// Used as the assertion message, so a failure prints every row and not just a count.
		String history = rows(scans);
		assertEquals(history, 3, scans.getAdapter().getCount());
		// A row reads as its TextViews joined by "|": scan time first, then the scan text.
		assertTrue(history, history.contains("2026-11-20 23:00:00|【广州中心】到件扫描，扫描员：陈中心，上一站：天河网点"));
		// A null convertView makes the adapter inflate a fresh row, which is then searched by view
		// id.
		View card = cards.getAdapter().getView(0, null, cards);
		assertEquals("郑收件", text(card, R.id.rec_man));
		assertEquals("13600000011", text(card, R.id.rec_phone));
		assertEquals("浦东网点", text(card, R.id.sign_site_info));
		card.findViewById(R.id.rec_phone).performClick();
		// Pops the next intent from the shadow application's queue of started activities, here the
		// one the phone click sent.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Joining action and data lets one assertion check both, for example
		// "android.intent.action.DIAL tel:…".
		assertEquals(Intent.ACTION_DIAL + " tel:13600000011", dial.getAction() + " " + dial.getData());

		card.findViewById(R.id.tvPaiPic).performClick();
		// Waits up to 5 s for the next activity the app starts and returns it, typed by the
		// assignment.
		ShowImageActivity image = Screens.next(5000);
		assertTrue(image.getIntent().getStringExtra("imgFlag").contains("/billpic/"));
		ImageView view = (ImageView) image.findViewById(R.id.iv_show);
		// The image arrives asynchronously, so the drawable is polled for rather than read at
		// once.
		assertTrue(Screens.await(() -> view.getDrawable() != null, 20000));
	}

	/** 运单查询 by site and time: the bills the site registered in the range. */
	@Test
	public void searchBySiteAndTimeListsBills() throws Exception {
		// Checking radio_page2 switches the screen from a bill-code search to a site-and-time
		// search.
		SearchBillAutoActivity search = openQuery("运单查询");
		((RadioGroup) search.findViewById(R.id.searchbillauto_radio)).check(R.id.radio_page2);
		((Button) search.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-20 00:00:00");
		((Button) search.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-21 00:00:00");
		search.findViewById(R.id.searchbillauto_search).performClick();
		ListView list = (ListView) search.findViewById(R.id.page2_listview);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 0, 20000));
		String bills = rows(list);
		// The "|" after the last checked value ends that TextView's text, so a value of 1 is not
		// matched by 10.
		assertTrue(bills, bills.contains("3100000001|2.5|0.01|1|"));
		// This bill was not registered by the logged-in site, so the range must not list it.
		assertTrue(bills, !bills.contains("3100000002"));
	}

	/** 快件跟踪 (IndexActivity's 查询 list opens Bill2Activity by name): a bill's scans, its sub-codes' included. */
	@Test
	public void trackingListsScans() throws Exception {
		// The activity is named by a string, the same way the app's menu opens it.
		Bill2Activity track = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.bralaren.activity.Bill2Activity"));
		((EditText) track.findViewById(R.id.billCode)).setText("3100000002");
		track.findViewById(R.id.searchBillButton).performClick();
		ListView list = (ListView) track.findViewById(R.id.billListView);
		// Only one row is expected: the sub-code's arrival scan, which is listed under the bill.
		assertTrue(Screens.await(() -> list.getAdapter().getCount() == 1, 20000));
		// rows(list) is built twice: once as the failure message and once for the check.
		assertTrue(rows(list), rows(list).contains("子单3100000002-1 【天河网点】到件扫描"));
	}

	/** 运单跟踪 (a bill code on the delivery task list): the trace, newest first, and the waybill tab from tab_bill. */
	@Test
	public void waybillFollowShowsTraceAndWaybill() throws Exception {
		// The billCode extra selects the bill. The screen loads on its own, without a search
		// click.
		NewYunDanFollowActivity follow = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NewYunDanFollowActivity.class)
				.putExtra("billCode", "3100000001"));
		TextView code = (TextView) follow.findViewById(R.id.tvBillDataCode);
		// The bill-code view filling is used as the sign that the answer has arrived.
		assertTrue(Screens.await(() -> "3100000001".equals(code.getText().toString()), 20000));
		RecyclerView trace = (RecyclerView) follow.findViewById(R.id.lv_yuandan);
		// The whole trace is one recycler item, so the order check below reads the screen's text
		// instead of items.
		assertEquals(1, trace.getAdapter().getItemCount());
		String text = Screens.text(follow);
		// Newest first means the later center scan must appear before the site's own send scan.
		assertTrue(text, text.indexOf("【广州中心】发件扫描") < text.indexOf("【天河网点】发件扫描"));
		((TabLayout) follow.findViewById(R.id.tl_tab)).getTabAt(1).select();
		// Selecting tab 1 shows the waybill panel that holds the bill data.
		assertEquals(View.VISIBLE, follow.findViewById(R.id.llBillData).getVisibility());
		assertEquals("郑收件", ((TextView) follow.findViewById(R.id.tvBillDataRecMan)).getText().toString());
		assertEquals("易碎", ((TextView) follow.findViewById(R.id.tvRemark)).getText().toString());
		assertEquals("无", ((TextView) follow.findViewById(R.id.tvrBillCode)).getText().toString());
	}

	/** 派件提醒: bills arrived and not dispatched, with totals; a row opens the bill's detail. */
	@Test
	public void dispatchAlertListsBillAndOpensDetail() throws Exception {
		DispAlertActivity alert = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DispAlertActivity.class));
		((Button) alert.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-22 00:00:00");
		((Button) alert.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-22 23:59:59");
		alert.findViewById(R.id.searchbillauto_search).performClick();
		ListView list = (ListView) alert.findViewById(R.id.page2_listview);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 0, 20000));
		// Only the bill that arrived and was not yet dispatched qualifies; the bill that was also
		// dispatched is left out.
		assertEquals(rows(list), 1, list.getAdapter().getCount());
		// startsWith checks only the leading columns of the row; the columns after them are not
		// compared.
		assertTrue(rows(list), rows(list).startsWith("3100000002|浦东网点|6.0|0.05|2|15.0|100.0|"));
		// The total counts pieces, not bills: one bill with 2 pieces gives 总件数：2.
		assertEquals("总件数：2", ((TextView) alert.findViewById(R.id.tv_allNum)).getText().toString());

		// Clicking the inflated row fires the click listener the adapter put on it, which starts
		// the detail screen.
		list.getAdapter().getView(0, null, list).performClick();
		BillDetailAutoActivity detail = Screens.next(5000);
		ListView cards = (ListView) detail.findViewById(R.id.page1_listview_2);
		assertTrue(Screens.await(() -> cards.getAdapter().getCount() == 1, 20000));
		assertEquals("冯收件", text(cards.getAdapter().getView(0, null, cards), R.id.rec_man));
		// The detail's scan list is read without a wait, once the card has shown.
		assertEquals(1, ((ListView) detail.findViewById(R.id.page1_listview)).getAdapter().getCount());
	}

	/** 到件未齐 (统计 tile 0): arrivals of the range, a bill with fewer pieces scanned than it has shown red. */
	@Test
	public void incompleteArrivalListedRed() throws Exception {
		Activity count = Screens.start(new Intent(RuntimeEnvironment.getApplication(), IndexCountActivity.class));
		AdapterView<?> grid = (AdapterView<?>) count.findViewById(R.id.index_2_grid_list);
		// Tile 0 of the count grid is the arrivals screen; a null view is enough for the item
		// click listener.
		grid.performItemClick(null, 0, 0);
		DaoJianCountActivity arrivals = Screens.next(5000);
		((Button) arrivals.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-22 00:00:00");
		((Button) arrivals.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-22 23:59:00");
		arrivals.findViewById(R.id.searchbillauto_search).performClick();
		ListView list = (ListView) arrivals.findViewById(R.id.lvDaojianCount);
		// Both arrival bills of the range are expected, the incomplete one first.
		assertTrue(Screens.await(() -> list.getAdapter().getCount() == 2, 20000));
		View incomplete = list.getAdapter().getView(0, null, list);
		// The last two columns are the bill's piece count and the pieces scanned: 2 and 1 marks it
		// as incomplete.
		assertEquals("3100000002|浦东网点|广州中心|2|1|", rowText(incomplete));
		// 0xffff0000 is opaque red, the incomplete mark; the complete row below is opaque white
		// 0xffffffff.
		assertEquals(0xffff0000, ((ColorDrawable) incomplete.getBackground()).getColor());
		View complete = list.getAdapter().getView(1, null, list);
		assertEquals("3100000003|浦东网点|广州中心|1|1|", rowText(complete));
		assertEquals(0xffffffff, ((ColorDrawable) complete.getBackground()).getColor());
	}

	/** 派件信息 (fromWhere 0): the site's dispatched bills; 寄件信息 (other): its registered bills. */
	@Test
	public void dispatchAndSendInfo() throws Exception {
		// fromWhere "0" selects the dispatch list and its 派件信息 title.
		DispInfotActivity disp = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DispInfotActivity.class).putExtra("fromWhere", "0"));
		assertEquals("派件信息", ((TextView) disp.findViewById(R.id.title_name)).getText().toString());
		((Button) disp.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-20 00:00:00");
		((Button) disp.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-22 23:59:00");
		disp.findViewById(R.id.searchbillauto_search).performClick();
		ListView list = (ListView) disp.findViewById(R.id.page2_listview);
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 0, 20000));
		// An exact match: a single row, the dispatched bill with its dispatch time, followed by a
		// newline.
		assertEquals("3100000003|2026-11-22 11:00:00|\n", rows(list));

		// Any fromWhere other than "0" gives the send list of bills the site registered.
		DispInfotActivity send = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DispInfotActivity.class).putExtra("fromWhere", "1"));
		((Button) send.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-20 00:00:00");
		((Button) send.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-22 23:59:00");
		send.findViewById(R.id.searchbillauto_search).performClick();
		ListView sent = (ListView) send.findViewById(R.id.page2_listview);
		assertTrue(Screens.await(() -> sent.getAdapter().getCount() > 0, 20000));
		assertTrue(rows(sent), rows(sent).contains("3100000001|2026-11-20 10:00:00|"));
	}

	/** 区域查询: area and keyword list the matching site; it opens its info, whose number dials. */
	@Test
	public void areaSearchOpensSiteInfo() throws Exception {
		AreaActivity area = openQuery("区域查询");
		((EditText) area.findViewById(R.id.area_et)).setText("广东省-广州市");
		((EditText) area.findViewById(R.id.area_keyword_et)).setText("体育西路");
		area.findViewById(R.id.area_search_btn).performClick();
		ListView list = (ListView) area.findViewById(R.id.area_list);
		// Only one site is expected to match both the area and the keyword.
		assertTrue(Screens.await(() -> list.getAdapter().getCount() > 0, 20000));
		assertEquals(rows(list), 1, list.getAdapter().getCount());
		// A null view is passed; the item click listener opens the site info for position 0.
		list.performItemClick(null, 0, 0);
		SiteInfoActivity info = Screens.next(5000);
		String text = Screens.text(info);
		assertTrue(text, text.contains("网点名称：天河网点"));
		assertTrue(text, text.contains("派送区域：天河区全境：天河路、体育西路、珠江新城、石牌"));
		info.findViewById(R.id.site_tel).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The site number is dialled through ACTION_DIAL with a tel: URI.
		assertEquals("tel:020-81000000", dial.getData().toString());
	}

	/** The time fields are Buttons: a tap opens the picker and its confirm writes the day; ranges over 3 days and unknown bills are refused. */
	@Test
	public void timePickerAndRefusals() throws Exception {
		DaoJianCountActivity arrivals = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DaoJianCountActivity.class));
		Button begin = (Button) arrivals.findViewById(R.id.searchbillauto_beginTime);
		begin.performClick();
		// The tap on the time Button showed a picker, which is the latest dialog.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming without changing anything writes the picker's current day with the time
		// 00:00:00.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-looper tasks so the Button text is written before it is read.
		Screens.idle();
		assertTrue(begin.getText().toString(), begin.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} 00:00:00"));

		SearchBillAutoActivity search = openQuery("运单查询");
		((RadioGroup) search.findViewById(R.id.searchbillauto_radio)).check(R.id.radio_page2);
		((Button) search.findViewById(R.id.searchbillauto_beginTime)).setText("2026-11-20 00:00:00");
		((Button) search.findViewById(R.id.searchbillauto_endTime)).setText("2026-11-23 00:00:01");
		// The end is 3 days and 1 second after the begin, just over the limit, so the search is
		// refused.
		search.findViewById(R.id.searchbillauto_search).performClick();
		// The range refusal is shown as a toast once the queued tasks have run, without any server
		// call.
		Screens.idle();
		assertEquals("时间间隔大于3天，请重新选择", ShadowToast.getTextOfLatestToast());

		((RadioGroup) search.findViewById(R.id.searchbillauto_radio)).check(R.id.radio_page1);
		((EditText) search.findViewById(R.id.searchbillauto_billcode)).setText("3199999999");
		search.findViewById(R.id.searchbillauto_search).performClick();
		// An unknown bill is refused only after the server answers, so the toast is polled for.
		assertTrue(Screens.await(() -> "没有查到运单3199999999的信息".equals(ShadowToast.getTextOfLatestToast()), 20000));
	}

	// ---- helpers ----

	/** Home's 查询 tile, then the query menu's tile of that name; answers the screen it opens. */
	private <T extends Activity> T openQuery(String tile) throws Exception {
		// The shadow tab host gives the index tab's spec, and its content intent starts the index
		// screen on its own.
		Activity index = Screens.start(shadowOf(shadowOf(((HomeActivity) home).getTabHost()).getSpecByTag(HomeActivity.TAB_INDEX)).getContentAsIntent());
		click(index, "查询");
		Activity query = Screens.next(5000);
		click(query, tile);
		return Screens.next(5000);
	}

	/**
	 * Inflates each grid tile in turn and clicks the first one whose label equals the name. It
	 * fails when no tile has that label.
	 */
	private static void click(Activity activity, String name) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.index_2_grid_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (name.equals(text(tile, R.id.index2_grid_tv))) {
				// The inflated tile and its position go to the grid's item click listener, as a
				// real tap would.
				grid.performItemClick(tile, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + name + " on " + activity);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Each row of a list: its TextViews' texts joined by |, one row a line. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(rowText(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	private static String rowText(View row) {
		StringBuilder sb = new StringBuilder();
		collect(row, sb);
		return sb.toString();
	}

	/**
	 * Walks the view tree depth-first and appends each TextView's text followed by "|". Buttons
	 * and EditTexts are TextViews too and are included. Views that are neither TextView nor
	 * ViewGroup, such as an ImageView, add nothing. For example, a row whose layout holds
	 * TextViews "A" and "B" gives "A|B|".
	 */
	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
