/*
 * Drives the app's receive, sign, quick sign, unsigned-photo, problem, scan query and timed upload
 * flows under Robolectric, then checks the app's local SQLite tables and the backend's tables.
 * Each test logs in, opens screens by tapping grid tiles or by starting them from an intent, and
 * feeds bill codes as scanner broadcasts. Photos come from a generated JPEG handed back through
 * the image selector or a camera result. The backend is read by posting SQL to a gateway at the
 * server.url system property, and Screens.await polls until asynchronous uploads and refreshes
 * have landed.
 */
package com.bralaren.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.Screens;
import com.bralaren.activity.HomeActivity;
import com.bralaren.activity.NoSignRecActivity;
import com.bralaren.activity.ProblemActivity;
import com.bralaren.activity.QuickSignRecActivity;
import com.bralaren.activity.Rec2Activity;
import com.bralaren.activity.ScanQuryActivity;
import com.bralaren.activity.ShowPaiJianLianActivity;
import com.bralaren.activity.SignRecActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.DispScanDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.QueryScan;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.service.TimingUploadService;
import com.bralaren.service.UploadImageService;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Receive, sign, quick sign, unsigned-with-photos, problem, scan query and the timed upload, each
 * through the screens the app opens, scans delivered by broadcast as a hardware scanner does,
 * photos picked through the image selector, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScansTest {


	@Before
	public void setUp() throws Exception {
		// Runs before every test, so Environment.getExternalStorageState() reports a mounted card
		// throughout.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** 收件: scan, photo, saved with the chosen goods type; upload stores the scan and the photo on the backend. */
	@Test
	public void receiveWithPhotoUploadsScanAndPhoto() throws Exception {
		// The first tab of the logged-in home screen; the scan screens are reached from its grid.
		Activity index = index();
		Activity scans = open(index, R.id.index_2_grid_list, "扫描");
		Rec2Activity rec = open(scans, R.id.index_2_grid_list, "收件");
		// The goods type is chosen before the scan, so the saved row takes it; the assertion below
		// expects 生鲜 on the stored row.
		select(rec.findViewById(R.id.recType), "生鲜");
		scan(rec, "7000000001");
		photo(rec);
		// The save is asynchronous, so the test polls for the success toast for up to ten seconds
		// instead of checking it straight away.
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		List<RecEntity> rows = new RecDao(rec).rawQuery("select * from tab_rec where bill_code=?", new String[] { "7000000001" });
		assertEquals("生鲜", rows.get(0).getRecType());
		byte[] picture = Files.readAllBytes(new File(rows.get(0).getRecPicpath()).toPath());
		// Checks for a real JPEG of some size: its first two bytes must be the FF D8
		// start-of-image marker.
		assertTrue(picture.length > 100 && (picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8);

		rec.findViewById(R.id.upload).performClick();
		// The backend names the file from the bill code and the login code, giving
		// 7000000001_1001001.jpg. Its stored byte length must equal the local file's, so the photo
		// must reach it unchanged.
		assertTrue(Screens.await(() -> count("select count(*) from TAB_PIC where KIND = 'rec' and FILE_NAME = '7000000001_1001001.jpg' and octet_length(CONTENT) = " + picture.length) == 1, 20000));
		assertEquals(1, count("select count(*) from TAB_SCAN_REC where BILL_CODE = '7000000001' and SCAN_MAN_CODE = '1001001'"));
		// After a successful upload the local tab_rec rows are removed.
		assertTrue(Screens.await(() -> new RecDao(rec).rawQuery("select * from tab_rec", null).isEmpty(), 10000));
	}

	/** 收件: a ticked row, another goods type chosen and a new photo, is saved with the chosen type. */
	@Test
	public void receiveTickedRowSavedWithTheChosenType() throws Exception {
		Activity scans = open(index(), R.id.index_2_grid_list, "扫描");
		Rec2Activity rec = open(scans, R.id.index_2_grid_list, "收件");
		select(rec.findViewById(R.id.recType), "生鲜");
		scan(rec, "7000000001");
		photo(rec);
		// Both the toast and the one-row list must be present, so the later tick finds the row.
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && rec.recListData.size() == 1, 10000));
		// Ticking a row loads it back for editing. The new type and a new photo then save over the
		// same bill instead of adding a second row.
		tick(rec, "7000000001");
		select(rec.findViewById(R.id.recType), "易碎品");
		// The capture button opens the image selector again, and photo() then answers it.
		rec.findViewById(R.id.recCapture).performClick();
		photo(rec);
		rec.findViewById(R.id.save).performClick();
		// The bill field is enabled again once the edit has been saved. That is the signal to read
		// the row back.
		assertTrue(Screens.await(() -> rec.findViewById(R.id.recBillcode).isEnabled(), 10000));
		assertEquals("易碎品", new RecDao(rec).rawQuery("select * from tab_rec where bill_code=?", new String[] { "7000000001" }).get(0).getRecType());
	}

	/** 签收 with a signer from the popup: the bill gate passes, the sign is saved, uploaded with its signer and dropped locally. */
	@Test
	public void signWithSignerFromPopupUploads() throws Exception {
		// 签收 is a tile on the index grid itself, with no intermediate 扫描 screen.
		SignRecActivity sign = open(index(), R.id.index_2_grid_list, "签收");
		sign.findViewById(R.id.signrec_show_signman_imgbtn).performClick();
		// The signer list lives in a popup window, not in the activity's own views, so it is read
		// from the application's latest popup.
		ListView men = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.signman_list);
		// Position 1 is the second entry, whose name is expected to be 门卫 in the signer field.
		men.performItemClick(men.getAdapter().getView(1, null, men), 1, 1);
		assertEquals("门卫", text(sign, R.id.signrecRName));
		scan(sign, "7000000002");
		// the list's refresh is back before the upload, as the screen routes answers by one opType
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && sign.signrecListData.size() == 1, 10000));
		// The signer chosen in the popup is stored on the local row.
		assertEquals("门卫", new SignRecDao(sign).rawQuery("select * from tab_signrec where bill_code='7000000002'", null).get(0).getSignMan());

		sign.findViewById(R.id.upload).performClick();
		// The toast reports one sent, one succeeded and none failed.
		assertTrue(Screens.await(() -> "本次共上传1个,上传成功1个,失败0个".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// The backend row carries the signer and the login site, 天河网点, as DESTINATION.
		assertEquals(1, count("select count(*) from TAB_SCAN_SIGN where BILL_CODE = '7000000002' and SIGN_MAN = '门卫' and DESTINATION = '天河网点'"));
		assertTrue(new SignRecDao(sign).rawQuery("select * from tab_signrec", null).isEmpty());
	}

	/** 签收: after a ticked row is uploaded and the list is empty, a typed bill is saved and listed as a new one. */
	@Test
	public void signAfterUploadingATickedRowSavesTheNextBill() throws Exception {
		SignRecActivity sign = open(index(), R.id.index_2_grid_list, "签收");
		((EditText) sign.findViewById(R.id.signrecRName)).setText("门卫");
		scan(sign, "7000000001");
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && sign.signrecListData.size() == 1, 10000));
		tick(sign, "7000000001");
		sign.findViewById(R.id.upload).performClick();
		// After the ticked row is uploaded, both the toast and the empty list are awaited. The
		// next save then starts from an empty list.
		assertTrue(Screens.await(() -> "本次共上传1个,上传成功1个,失败0个".equals(ShadowToast.getTextOfLatestToast()) && sign.signrecListData.isEmpty(), 20000));

		((EditText) sign.findViewById(R.id.signrecBillcode)).setText("7000000005");
		// Typing the bill and pressing save is the manual path, with no scanner broadcast.
		sign.findViewById(R.id.save).performClick();
		assertTrue(Screens.await(() -> sign.signrecListData.size() == 1, 10000));
		// The list shows only the new bill, not the uploaded one.
		assertEquals("7000000005", sign.signrecListData.get(0).getBillCode());
		assertEquals("门卫", new SignRecDao(sign).rawQuery("select * from tab_signrec where bill_code='7000000005'", null).get(0).getSignMan());
	}

	/**
	 * 签收 with the photo box ticked: the scan opens the picker, the photo, compressed, signs as 图片上传 and goes to
	 * pic/uploadSignPic.do; a cancelled picker asks for the signer and opens no other.
	 */
	@Test
	public void signWithPhotoUploadsThePhoto() throws Exception {
		SignRecActivity sign = open(index(), R.id.index_2_grid_list, "签收");
		((CheckBox) sign.findViewById(R.id.signrecCapCheck)).setChecked(true);
		scan(sign, "7000000003");
		photo(sign);
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		SignRecEntity saved = new SignRecDao(sign).rawQuery("select * from tab_signrec where bill_code='7000000003'", null).get(0);
		// A photo sign stores 图片上传 as its signer in place of a typed name.
		assertEquals("图片上传", saved.getSignMan());
		// The source JPEG is 320 pixels wide; the stored file is expected to be 80 wide after the
		// app's compression.
		assertEquals(80, ImageIO.read(new File(saved.getSignRecPicpath())).getWidth());

		sign.findViewById(R.id.upload).performClick();
		// Only a stored size over 100 bytes is checked here, since the compressed file differs
		// from the picked one.
		assertTrue(Screens.await(() -> count("select count(*) from TAB_PIC where KIND = 'sign' and FILE_NAME = '7000000003_1001001.jpg' and octet_length(CONTENT) > 100") == 1, 20000));
		assertEquals(1, count("select count(*) from TAB_SCAN_SIGN where BILL_CODE = '7000000003' and SIGN_MAN = '图片上传'"));
		assertTrue(Screens.await(() -> new SignRecDao(sign).rawQuery("select * from tab_signrec", null).isEmpty(), 10000));

		// A second scan with the box still ticked opens the selector again. This time it is
		// cancelled.
		scan(sign, "7000000010");
		ShadowActivity.IntentForResult picker = picker(sign);
		// RESULT_CANCELED with no data stands for a picker closed without a photo.
		shadowOf(sign).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		Screens.idle();
		assertEquals("图片拍摄失败，请输入签收人", ShadowToast.getTextOfLatestToast());
		// Drains every activity started after the cancel and fails if any of them is another image
		// selector.
		for (ShadowActivity.IntentForResult next; (next = shadowOf(sign).getNextStartedActivityForResult()) != null;) {
			assertNotEquals(ImageSelectorActivity.class.getName(), next.intent.getComponent().getClassName());
		}
	}

	/** 签收's search shows the bill's delivery slip with the collected amount in capitals. */
	@Test
	public void signSearchShowsTheDeliverySlip() throws Exception {
		// The search button starts from a typed bill, so no scan is needed.
		SignRecActivity sign = open(index(), R.id.index_2_grid_list, "签收");
		((EditText) sign.findViewById(R.id.signrecBillcode)).setText("7000000001");
		sign.findViewById(R.id.btnSearch).performClick();
		// Screens.next waits for the next started activity and returns it as the slip screen.
		ShowPaiJianLianActivity slip = Screens.next(10000);
		assertNotNull(slip);
		assertEquals("收件人：郑收件", text(slip, R.id.tvAcceptMan));
		assertEquals("收件人地址：广州市天河区体育东路7号", text(slip, R.id.tvAcceptManAddress));
		// The slip shows the piece count and, below, the amount written in Chinese capital
		// numerals.
		assertEquals("件数：2", text(slip, R.id.tvPiece));
		assertEquals("大写：壹佰贰拾伍元伍角整", text(slip, R.id.tvBig));
	}

	/**
	 * 快捷签收 signs each scan as 本人签收 without a photo; the upload stores the new one and keeps, with
	 * the flag the backend answered, a bill signed before (2) and one with no waybill (-2).
	 */
	@Test
	public void quickSignUploadsAndKeepsRepeatsAndUnrecordedWithTheirFlag() throws Exception {
		Activity index = index();
		// The quick sign screen is started directly from an intent rather than through a grid
		// tile.
		QuickSignRecActivity quick = Screens.start(new Intent(index, QuickSignRecActivity.class));
		SignRecDao dao = new SignRecDao(quick);
		String[] bills = { "7000000004", "7000000006", "7000000098" };
		for (int i = 0; i < bills.length; i++) {
			// Copied into a final local so the lambda can compare both the table and the list
			// against the scan count, 1, 2, then 3.
			final int n = i + 1;
			scan(quick, bills[i]);
			// the list's refresh comes back before the next step: the screen routes each answer by its one opType
			assertTrue(Screens.await(() -> dao.rawQuery("select * from tab_signrec", null).size() == n && quick.signrecListData.size() == n, 10000));
		}
		// Quick sign takes no signer input and stores 本人签收 for every scan.
		assertEquals("本人签收", dao.rawQuery("select * from tab_signrec where bill_code='7000000004'", null).get(0).getSignMan());

		quick.findViewById(R.id.upload).performClick();
		// Of three rows, one is stored and two fail. The toast's extra lines count the repeated
		// bill and the one that needs its waybill entered.
		assertTrue(Screens.await(() -> "本次共上传3个,上传成功1个,失败2个\n1个重复上传\n1个需要录单".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertEquals(1, count("select count(*) from TAB_SCAN_SIGN where BILL_CODE = '7000000004' and SIGN_MAN = '本人签收'"));
		// Only the bill the backend accepted is removed locally. The other two stay with the flag
		// from the answer.
		assertTrue(Screens.await(() -> dao.rawQuery("select * from tab_signrec where bill_code='7000000004'", null).isEmpty(), 10000));
		assertEquals(2, dao.rawQuery("select * from tab_signrec where bill_code='7000000006'", null).get(0).getFlag());
		assertEquals(-2, dao.rawQuery("select * from tab_signrec where bill_code='7000000098'", null).get(0).getFlag());
	}

	/** 未签收: photos of a bill, compressed and kept; 提交 runs UploadImageService, which sends them and closes the screen. */
	@Test
	public void unsignedPhotosGoThroughTheServiceAndCloseTheScreen() throws Exception {
		Activity index = index();
		NoSignRecActivity noSign = Screens.start(new Intent(index, NoSignRecActivity.class));
		((EditText) noSign.findViewById(R.id.etBill)).setText("7000000009");
		GridView grid = noSign.findViewById(R.id.gvPic);
		for (int i = 1; i <= 2; i++) {
			// Position 0 of the photo grid starts the camera with ACTION_IMAGE_CAPTURE, as the
			// next assertion checks.
			grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
			ShadowActivity.IntentForResult camera = shadowOf(noSign).getNextStartedActivityForResult();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
			// The screen picks the file the camera should write. The test writes the JPEG to that
			// path before sending back RESULT_OK, as a camera app would.
			Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(jpeg(noSign).toPath(), new File(output.getPath()).toPath());
			shadowOf(noSign).receiveResult(camera.intent, Activity.RESULT_OK, null);
			final int n = i + 1;
			// The grid count is expected to be i + 1, so 2 after the first photo and 3 after the
			// second.
			assertTrue(Screens.await(() -> grid.getAdapter().getCount() == n, 10000));
		}

		noSign.findViewById(R.id.btCommit).performClick();
		// 提交 only starts UploadImageService. The test collects that intent and runs the service
		// itself below.
		Intent service = started(UploadImageService.class, 5000);
		// An IntentService built this way runs handleIntent on the test thread, so the pictures
		// are sent before the next line.
		Robolectric.buildIntentService(UploadImageService.class, service).create().handleIntent();
		// The screen closing is the sign that the service reported back to it.
		assertTrue(Screens.await(noSign::isFinishing, 10000));
		// Both photos are stored under kind pro, with file names starting with the site, login and
		// bill codes. The LIKE pattern matches each suffix.
		assertEquals(2, count("select count(*) from TAB_PIC where KIND = 'pro' and SITE = '100100'"
				+ " and FILE_NAME like '100100_1001001_7000000009_%.jpg' and octet_length(CONTENT) > 100"));
	}

	/** 问题件: type from TAB_PROBLEM_TYPE, reason, the site to notify from qryProSite.do, a photo; the upload stores it and sends the photo. */
	@Test
	public void problemWithTypeReasonAndPhotoUploads() throws Exception {
		ProblemActivity problem = savedProblem("外包装破损，收件人拒收");
		// savedProblem has saved bill 7000000005; its type comes from the spinner choice.
		ProblemEntity saved = new ProblemDao(problem).rawQuery("select * from tab_problem2 where bill_code='7000000005'", null).get(0);
		assertEquals("客户拒收", saved.getProblemType());
		assertTrue(new File(saved.getProblemImgPath()).isFile());

		problem.findViewById(R.id.upload).performClick();
		// The problem upload reports rows in its own wording, one sent and one succeeded.
		assertTrue(Screens.await(() -> "共上传1条数据，成功1条".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// NOTIFY_SITE_CODE is the code of the site filled in after the scan. REGISTER_MAN_CODE is
		// the login code.
		assertEquals(1, count("select count(*) from TAB_PROBLEM where BILL_CODE = '7000000005' and PROBLEM_TYPE = '客户拒收'"
				+ " and PROBLEM_REASON = '外包装破损，收件人拒收' and NOTIFY_SITE_CODE = '200100' and REGISTER_MAN_CODE = '1001001'"));
		// The photo reaches the backend asynchronously after the row, so it is polled separately.
		assertTrue(Screens.await(() -> count("select count(*) from TAB_PIC where KIND = 'pro' and FILE_NAME = '7000000005_1001001.jpg'") == 1, 20000));
		assertTrue(Screens.await(() -> new ProblemDao(problem).rawQuery("select * from tab_problem2", null).isEmpty(), 10000));
	}

	/** 问题件: a ticked row saved again with another reason keeps its photo. */
	@Test
	public void problemTickedRowSavedWithNewReasonKeepsThePhoto() throws Exception {
		ProblemActivity problem = savedProblem("外包装破损");
		// Ticking loads the saved row back into the form, and its photo path with it.
		tick(problem, "7000000005");
		((EditText) problem.findViewById(R.id.problemReason)).setText("收件人拒收");
		problem.findViewById(R.id.save).performClick();
		// The enabled bill field shows the edit save has finished.
		assertTrue(Screens.await(() -> problem.findViewById(R.id.problemBillcode).isEnabled(), 10000));
		ProblemEntity saved = new ProblemDao(problem).rawQuery("select * from tab_problem2 where bill_code='7000000005'", null).get(0);
		assertEquals("收件人拒收", saved.getProblemReason());
		// Saving a new reason without taking a new photo keeps the stored picture path, and the
		// file still exists.
		assertTrue(new File(saved.getProblemImgPath()).isFile());
	}

	/** 扫描查询 lists the stored scans of the chosen type between the two times (also across noon), or of every type. */
	@Test
	public void scanQueryListsTheStoredScansOfOneTypeInTheRange() throws Exception {
		Activity index = index();
		// Two signs on different days and one problem on the first day are stored locally. The
		// query reads only these local tables.
		sign(index, "7100000001", "2026-12-15 10:00:00");
		sign(index, "7100000002", "2026-12-16 10:00:00");
		ProblemEntity problem = new ProblemEntity();
		problem.setBillCode("7100000003");
		problem.setProblemType("地址不详");
		problem.setProblemDate("2026-12-15 11:00:00");
		new ProblemDao(index).insert(problem);
		// 扫描查询 sits under the 查询 tile, one grid further in.
		Activity queries = open(index, R.id.index_2_grid_list, "查询");
		ScanQuryActivity query = open(queries, R.id.index_2_grid_list, "扫描查询");
		((EditText) query.findViewById(R.id.text_scanquery_starttime)).setText("2026-12-15 00:00:00");
		((EditText) query.findViewById(R.id.text_scanquery_endtime)).setText("2026-12-15 23:59:59");
		select(query.findViewById(R.id.sp_scanquery_type), "签收件");
		query.findViewById(R.id.btn_scanquery_query).performClick();
		ListView list = query.findViewById(R.id.lv_scanquery);
		// Only the first-day sign falls inside the day's range with type 签收件. The next day's sign
		// is outside it.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("7100000001", ((QueryScan) list.getAdapter().getItem(0)).getBillCode());

		select(query.findViewById(R.id.sp_scanquery_type), "全部");
		query.findViewById(R.id.btn_scanquery_query).performClick();
		// With every type, the same day yields the sign and the problem. The problem is listed
		// second.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("问题件", ((QueryScan) list.getAdapter().getItem(1)).getType());

		// 跨中午的时间段
		sign(index, "7100000004", "2026-12-15 12:10:00");
		((EditText) query.findViewById(R.id.text_scanquery_starttime)).setText("2026-12-15 11:00:00");
		((EditText) query.findViewById(R.id.text_scanquery_endtime)).setText("2026-12-15 12:30:00");
		select(query.findViewById(R.id.sp_scanquery_type), "签收件");
		query.findViewById(R.id.btn_scanquery_query).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("7100000004", ((QueryScan) list.getAdapter().getItem(0)).getBillCode());
	}

	/**
	 * Home schedules the timed upload at its start; the service uploads what the six scan tables
	 * hold with no scan screen open, tells the screens to refresh and stops itself.
	 */
	@Test
	public void timedUploadSendsThePendingRowsOfEveryTable() throws Exception {
		// Logging in starts the home screen, which schedules the timed service.
		HomeActivity home = Screens.login("天河网点", "1001001", "123456");
		// The start is picked up here, before any rows exist. The service is only run later, with
		// the same intent.
		Intent timed = started(TimingUploadService.class, 10000);
		// Rows are stamped with the current time in the app's stored format.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		RecEntity rec = new RecEntity();
		rec.setBillCode("7000000007");
		rec.setRecDate(now);
		new RecDao(home).insert(rec);
		SendScanEntity send = new SendScanEntity();
		send.setBillCode("7000000007");
		send.setScanDate(now);
		send.setPreOrNext("浦东网点");
		send.setPreOrNextCode("200100");
		send.setTruckNumber("粤A67890");
		send.setWeight("4.2");
		new SendScanDao(home).insert(send);
		ComeScanEntity come = new ComeScanEntity();
		come.setBillCode("7000000007");
		come.setScanDate(now);
		come.setPreOrNext("广州中心");
		come.setPreOrNextCode("100000");
		come.setTruckNumber("粤A12345");
		new ComeScanDao(home).insert(come);
		DispScanEntity disp = new DispScanEntity();
		disp.setBillCode("7000000007");
		disp.setScanDate(now);
		new DispScanDao(home).insert(disp);
		ProblemEntity problem = new ProblemEntity();
		problem.setBillCode("7000000007");
		problem.setProblemType("电话错误");
		problem.setProblemReason("空号");
		problem.setProblemDate(now);
		problem.setSendSite("天河网点");
		new ProblemDao(home).insert(problem);
		sign(home, "7000000008", now);
		// One row was stored in each of the six local tables. The loop below confirms each holds
		// exactly one before the service runs.
		String[] tables = { "tab_rec", "tab_sendscan", "tab_comescan", "tab_dispscan", "tab_problem2", "tab_signrec" };
		for (String table : tables) {
			assertEquals(table, 1, count(home, table));
		}
		// Finishing home leaves no screen open, so only the service can upload the rows.
		home.finish();
		Screens.idle();

		// Creating the service starts its work. The test then waits up to thirty seconds for
		// stopSelf.
		TimingUploadService service = Robolectric.buildService(TimingUploadService.class, timed).create().get();
		assertTrue(Screens.await(() -> shadowOf(service).isStoppedBySelf(), 30000));
		// Each of the five backend tables holds exactly one row for bill 7000000007.
		for (String table : new String[] { "TAB_SCAN_REC", "TAB_SCAN_SEND", "TAB_SCAN_COME", "TAB_SCAN_DISP", "TAB_PROBLEM" }) {
			assertEquals(table, 1, count("select count(*) from " + table + " where BILL_CODE = '7000000007'"));
		}
		// The sign row goes up with its stored signer, 门卫.
		assertEquals(1, count("select count(*) from TAB_SCAN_SIGN where BILL_CODE = '7000000008' and SIGN_MAN = '门卫'"));
		// 定时上传与页面的上传送同样的车辆、站点编号和重量
		assertEquals(1, count("select count(*) from TAB_SCAN_SEND where BILL_CODE = '7000000007' and TRUCK_CODE = 'T1002'"
				+ " and PRE_OR_NEXT_STATION_CODE = '200100' and WEIGHT = 4.2"));
		// The arrival scan is likewise sent with its truck code and previous-station code.
		assertEquals(1, count("select count(*) from TAB_SCAN_COME where BILL_CODE = '7000000007' and TRUCK_CODE = 'T1001'"
				+ " and PRE_OR_NEXT_STATION_CODE = '100000'"));
		// Every broadcast the application sent is collected. The check below needs each table's
		// upload action among them.
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		assertTrue(actions.toString(), actions.containsAll(Arrays.asList("rec_upload", "sendScan_upload", "comeScan_upload",
				"dispScan_upload", "problem_upload", "signRec_upload")));
		for (String table : tables) {
			// Each local table is emptied once its rows have been sent; the loop polls them one by
			// one.
			assertTrue(table, Screens.await(() -> count(home, table) == 0, 10000));
		}
	}

	/**
	 * The rules the scans rest on: 签收 refuses 本人 as signer and a bill the backend does not know
	 * (qryBlBill.do); 收件's save needs a photo.
	 */
	@Test
	public void signGateSignerAndReceivePhotoRules() throws Exception {
		Activity index = index();
		SignRecActivity sign = open(index, R.id.index_2_grid_list, "签收");
		((EditText) sign.findViewById(R.id.signrecRName)).setText("本人");
		scan(sign, "7000000002");
		assertTrue(Screens.await(() -> "签收禁止录入本人字样".equals(ShadowToast.getTextOfLatestToast()), 10000));
		((EditText) sign.findViewById(R.id.signrecRName)).setText("前台");
		// A bill the backend does not know is refused with the 录单 toast.
		scan(sign, "7000000099");
		assertTrue(Screens.await(() -> "运单不存在，请先录单".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Neither refused scan left a local sign row.
		assertEquals(0, count(sign, "tab_signrec"));

		Activity scans = open(index, R.id.index_2_grid_list, "扫描");
		Rec2Activity rec = open(scans, R.id.index_2_grid_list, "收件");
		((EditText) rec.findViewById(R.id.recBillcode)).setText("7000000001");
		// Save without a photo is refused at once. The toast is checked right after the click,
		// with no waiting.
		rec.findViewById(R.id.save).performClick();
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		// No receive row is stored without a photo.
		assertEquals(0, count(rec, "tab_rec"));
	}

	// ---- helpers ----

	/** A stored sign of a bill at a time, as the sign screens store it. */
	static void sign(Context context, String billCode, String date) {
		// Only bill, signer and date are set; the signer is always 门卫.
		SignRecEntity entity = new SignRecEntity();
		entity.setBillCode(billCode);
		entity.setSignMan("门卫");
		entity.setSignDate(date);
		new SignRecDao(context).insert(entity);
	}

	/** Rows of an app table. */
	static int count(Context context, String table) {
		// Opens the app's own database helper. The try-with-resources closes the cursor first,
		// then finally closes the helper, even if a query fails.
		com.bralaren.util.DBHelper helper = new com.bralaren.util.DBHelper(context);
		try (android.database.Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from " + table, null)) {
			// count(*) always returns one row, so its first column is the count.
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			helper.close();
		}
	}

	/** The next service the app started of that class (waiting for it). */
	static Intent started(Class<?> service, long millis) throws InterruptedException {
		// A one-element array, so the lambda can record the match.
		final Intent[] found = new Intent[1];
		Screens.await(() -> {
			// Each poll takes every started service off the queue. A match is kept and the others
			// are dropped; if several match, the last one wins.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
				if (service.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, millis);
		// Fails with the service's name if none started within the wait.
		assertNotNull("not started: " + service.getSimpleName(), found[0]);
		return found[0];
	}

	/** Logs in and starts the home screen's first tab (IndexActivity2) with the intent the tab holds. */
	static Activity index() throws Exception {
		// Logs in with site, user code and password. Tests rely on the same user code appearing as
		// the scan man in backend rows.
		HomeActivity home = Screens.login("天河网点", "1001001", "123456");
		assertNotNull(home);
		// The tab host fills in after login, so the index tab's spec is awaited.
		assertTrue(Screens.await(() -> shadowOf(home.getTabHost()).getSpecByTag(HomeActivity.TAB_INDEX) != null, 20000));
		// The tab's content intent is started as its own activity, so tests can drive it directly.
		return Screens.start(shadowOf(shadowOf(home.getTabHost()).getSpecByTag(HomeActivity.TAB_INDEX)).getContentAsIntent());
	}

	/** Taps the grid tile that shows the name and starts the screen it opens. */
	static <T extends Activity> T open(Activity host, int gridId, String name) throws Exception {
		// Works with any AdapterView whose items are either strings or objects with a getName()
		// method.
		AdapterView<?> grid = host.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// Non-string items are read through reflection; an item with no getName() throws
			// NoSuchMethodException.
			String label = item instanceof String ? (String) item : String.valueOf(item.getClass().getMethod("getName").invoke(item));
			if (name.equals(label)) {
				// Position and id are both passed as the index, which the tile handlers receive.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				// Waits up to ten seconds for the screen the tile starts and fails with the tile's
				// name if none appears.
				T next = Screens.next(10000);
				assertNotNull(name, next);
				return next;
			}
		}
		// Reached only when no tile shows the name.
		throw new AssertionError("no tile " + name);
	}

	static String text(Activity activity, int id) {
		// The view must be a TextView or subclass; the text is returned as a plain String.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Chooses the entry of a spinner that shows the text. */
	static void select(Spinner spinner, String text) {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// Entries are compared by String.valueOf, so an adapter item matches by its toString()
			// text.
			if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
				spinner.setSelection(i);
				// Idling lets the selection listener run before the caller goes on.
				Screens.idle();
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	/** 问题件 7000000005 saved as 客户拒收 with the reason, the site from qryProSite.do and a photo. */
	private static ProblemActivity savedProblem(String reason) throws Exception {
		// The order matters: the type and reason are set before the scan, since the scan triggers
		// the save flow.
		ProblemActivity problem = open(index(), R.id.index_2_grid_list, "问题件");
		Spinner types = problem.findViewById(R.id.problemType);
		// The type spinner fills asynchronously, so it is awaited before choosing an entry.
		assertTrue(Screens.await(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0, 10000));
		select(types, "客户拒收");
		((EditText) problem.findViewById(R.id.problemReason)).setText(reason);
		scan(problem, "7000000005");
		// The scan looks up the site to notify. Once it shows, a confirmation dialog is up and its
		// positive button continues to the photo.
		assertTrue(Screens.await(() -> "浦东网点".equals(text(problem, R.id.problemSite)), 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		photo(problem);
		// Ends with one saved row in the list, the state the problem tests start from.
		assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && problem.problemListData.size() == 1, 10000));
		return problem;
	}

	/** Ticks a bill's row in the screen's list (its first column). */
	private static void tick(Activity activity, String billCode) {
		// The scrolling table's first child holds one child per row. Each row's first cell is the
		// bill code.
		ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.market_title_fix_content)).getChildAt(0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (billCode.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
				// Clicking the row ticks it. Idling lets the screen load the row before the caller
				// edits it.
				row.performClick();
				Screens.idle();
				return;
			}
		}
		throw new AssertionError("no row " + billCode);
	}

	/** A hardware scanner's broadcast of one code. */
	static void scan(Activity activity, String code) {
		// The screens listen for this action and read the code from the extra named value, as a
		// hardware scanner sends it.
		activity.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
		Screens.idle();
	}

	/**
	 * The image selector the screen opened picks a fresh JPEG from the gallery, and its answer goes
	 * back to the screen.
	 */
	static void photo(Activity activity) throws Exception {
		ShadowActivity.IntentForResult request = picker(activity);
		// setup() runs the selector through its lifecycle, and it then starts its own gallery
		// request.
		ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
		// The gallery answer is a file URI to a freshly generated JPEG.
		shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(activity))));
		// Once given a picture, the selector finishes at once.
		assertTrue(selector.isFinishing());
		// The selector's own result code and data are passed back to the screen's original
		// request. The screen thus sees what the library returned.
		shadowOf(activity).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		Screens.idle();
	}

	/** The image selector the screen opened. */
	static ShadowActivity.IntentForResult picker(Activity activity) {
		// Started activities are taken off the queue in order. Any that are not the image selector
		// are skipped and lost to later callers.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		while (request != null && !ImageSelectorActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
			request = shadowOf(activity).getNextStartedActivityForResult();
		}
		// Fails if the queue runs out before a selector is found.
		assertNotNull("no image selector opened", request);
		return request;
	}

	/** A real JPEG picture in the app's cache folder. */
	static File jpeg(Activity activity) throws Exception {
		// A 320×240 gradient: red grows with x and green with y, and blue is fixed at 0x40. At
		// (160, 120), red is 160*255/320 = 127 and green is 120*255/240 = 127.
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 320; x++) {
			for (int y = 0; y < 240; y++) {
				image.setRGB(x, y, (x * 255 / 320) << 16 | (y * 255 / 240) << 8 | 0x40);
			}
		}
		// Every call writes a new temp file in the cache folder, so repeated photos never share a
		// path.
		File file = File.createTempFile("gallery", ".jpg", activity.getCacheDir());
		// ImageIO writes a real JPEG, so the app's decoding, compression and upload work on
		// genuine image data.
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Rows of the backend stand-in, read through its SQL gateway as the app reads it. */
	static JsonArray query(String sql) throws Exception {
		// The request body is {"DATABASE_QRY":[{"SQL":sql}]}, sent form-encoded as the data
		// parameter.
		JsonObject q = new JsonObject();
		JsonArray list = new JsonArray();
		JsonObject one = new JsonObject();
		one.addProperty("SQL", sql);
		list.add(one);
		q.add("DATABASE_QRY", list);
		// The backend's base URL comes from the server.url system property.
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("server.url")
				+ "/AndroidServiceGTKY/qryDATABASE_INTERFACE.do").openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(q.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Result rows come back as the DATABASE array of the JSON answer.
			return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("DATABASE");
		}
	}

	static int count(String sql) {
		try {
			// Takes the first row's first value; for a count(*) query that row has a single entry.
			JsonObject row = query(sql).get(0).getAsJsonObject();
			return row.entrySet().iterator().next().getValue().getAsInt();
		} catch (Exception e) {
			// Any HTTP or parse failure becomes an assertion failure, so lambdas in Screens.await
			// can call this without declaring exceptions.
			throw new AssertionError(e);
		}
	}
}
