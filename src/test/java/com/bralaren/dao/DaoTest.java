/*
 * Tests the local SQLite layer directly, with no server involved. The tests cover three things:
 * the schema that LoginUtil.checkDB rebuilds after tables are dropped, the life of one arrival
 * scan through ComeScanAsyncTask in save, search and delete modes, and an update run through
 * RecordDao.rawQuery. The tasks run synchronously through the run helper, which blocks on the
 * AsyncTask's result and then drains the main looper. Assertions therefore see the state after
 * both the background work and anything it posted to the main thread.
 */
package com.bralaren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.annotation.Table;
import com.bralaren.asynctask.BaseAsyncTask;
import com.bralaren.asynctask.ComeScanAsyncTask;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecordEntity;
import com.bralaren.entity.User;
import com.bralaren.util.DBHelper;
import com.bralaren.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 本地数据库：checkDB建表；到件扫描经ComeScanAsyncTask保存、查询、删除；rawQuery执行update
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/** 承载任务的界面：任务结束的回调在此不做处理 */
	public static class ScanScreen extends ItemBaseActivity {
		/**
		 * Left empty so the task's completion callback does nothing; results are read from the
		 * task's return value instead.
		 */
		@Override
		public void onPostExecuteCallBack(Message<?> msg) {
		}
	}

	@Test
	public void checkDBCreatesTheTablesOfModelClasses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
		// Two model tables are dropped so checkDB has something to recreate. The loop below checks
		// every model class, not only these two.
		db.execSQL("drop table tab_comescan");
		db.execSQL("drop table tab_user_log");
		db.close();

		LoginUtil.getInstance().checkDB(app);

		db = new DBHelper(app).getReadableDatabase();
		// Each model class carries a Table annotation whose name must appear in sqlite_master
		// exactly once. The class name is the failure message.
		for (Class<?> clazz : DBHelper.modelClasses) {
			Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
					new String[] { clazz.getAnnotation(Table.class).name() });
			cursor.moveToFirst();
			assertEquals(clazz.getSimpleName(), 1, cursor.getInt(0));
			cursor.close();
		}
		db.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void comeScanSavedByItsTaskIsListedThenDeleted() throws Exception {
		User user = new User();
		user.setSiteName("天河网点");
		user.setEmpCode("1001001");
		// A user with a site and employee code is stored before the scan task runs.
		new TabUserDao(RuntimeEnvironment.getApplication()).insert(user);
		ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).create().get();

		// The four parameters are the bill code, the station, its code and the truck number; the
		// search below reads back three of them.
		Message<?> saved = run(new ComeScanAsyncTask(screen, BaseAsyncTask.SAVE_BILL), "561234567890", "广州中心", "020", "粤A12345");
		assertEquals(102, saved.getStauts());

		// 界面的列表查询与重复单号查询
		List<ComeScanEntity> listed = (List<ComeScanEntity>) run(new ComeScanAsyncTask(screen, BaseAsyncTask.SEARCH_BILL), "").getData();
		// An empty search string must list the single scan just saved.
		assertEquals(1, listed.size());
		ComeScanEntity scan = listed.get(0);
		assertEquals("561234567890", scan.getBillCode());
		assertEquals("广州中心", scan.getPreOrNext());
		assertEquals("粤A12345", scan.getTruckNumber());
		assertEquals(1, new ComeScanDao(screen).rawQuery("select * from tab_comescan where bill_code=?", new String[] { "561234567890" }).size());

		// 界面长按删除：按id删除
		run(new ComeScanAsyncTask(screen, BaseAsyncTask.DELETE_BILL), String.valueOf(scan.getId()));
		// The delete is keyed by the id of the listed entity, so the table must be empty
		// afterwards.
		assertTrue(new ComeScanDao(screen).rawQuery("select *  from tab_comescan ", null).isEmpty());
	}

	@Test
	public void updateThroughRawQueryChangesTheRow() {
		RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
		RecordEntity bill = new RecordEntity();
		bill.setBILL_CODE("561234567891");
		// insert returns the new row's _id, which becomes the update's key.
		long id = dao.insert(bill);

		// RecordAsyncTask上传失败时的语句
		dao.rawQuery("update tab_bill set POST_FLAG = ? where _id = ?", new String[] { "-2", String.valueOf(id) });

		// rawQuery also ran the update; this select confirms the row changed, with POST_FLAG read
		// back as an int.
		List<RecordEntity> rows = dao.rawQuery("select * from tab_bill where BILL_CODE = ?", new String[] { "561234567891" });
		assertEquals(-2, rows.get(0).getPOST_FLAG());
	}

	/**
	 * Runs the task with its parameters and blocks up to ten seconds for its result. It then idles
	 * the main looper, so work the task posted to the main thread is done before the caller
	 * asserts.
	 */
	private static Message<?> run(ComeScanAsyncTask task, String... params) throws Exception {
		task.execute(params);
		Message<?> result = task.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}
}
