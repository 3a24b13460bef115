/*
 * Keeps received push notifications in a local SQLite table and reads them back, newest first.
 * getInstance hands out one shared object per application context, and its open helper creates the
 * table the first time the database opens. save inserts a row and copies the generated row id back
 * into the passed object. The three lookups each build a select over COLUMNS and hand it to query,
 * which turns each cursor row into a new XGNotification by column position. Every public method is
 * synchronized, so calls through the shared object run one at a time.
 */
package com.bralaren.xg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储（SQLite，库 XGNotification.db，表 notification），新到的在前
 */
public class NotificationService {

	private static final String DB_NAME = "XGNotification.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "notification";
	/**
	 * query reads the columns by index in this order (0 is id, 6 is update_time), so changing this
	 * list means changing the indexes in query too.
	 */
	private static final String COLUMNS = "id,msg_id,title,content,activity,notificationActionType,update_time";

	private static NotificationService instance;
	private final Context appContext;
	private final DBOpenHelper helper;

	private NotificationService(Context appContext) {
		this.appContext = appContext;
		helper = new DBOpenHelper(appContext);
	}

	/**
	 * 同一应用共用一个；应用换了（进程重建）时重新打开库
	 */
	public static synchronized NotificationService getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Contexts are compared by identity; when a different application context arrives, the old
		// helper is closed before a new one is opened on it.
		if (instance == null || instance.appContext != appContext) {
			if (instance != null) {
				instance.helper.close();
			}
			instance = new NotificationService(appContext);
		}
		return instance;
	}

	/**
	 * 存一条消息，id由库生成
	 */
	public synchronized void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// insert answers -1 when the row could not be written; the object then keeps whatever id
		// it had before.
		if (id != -1) {
			notification.setId((int) id);
		}
	}

	/**
	 * 删除本地id为id的消息
	 */
	public synchronized void delete(int id) {
		helper.getWritableDatabase().delete(TABLE, "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * 按本地id取一条；没有时为null
	 */
	public synchronized XGNotification find(int id) {
		List<XGNotification> list = query("select " + COLUMNS + " from " + TABLE + " where id=?",
				new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 按推送消息id取最新存的一条；没有时为null
	 */
	public synchronized XGNotification findByMsgId(long msgId) {
		List<XGNotification> list = query("select " + COLUMNS + " from " + TABLE
				+ " where msg_id=? order by id desc limit 1", new String[] { String.valueOf(msgId) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 分页取消息，新到的在前。currentPage从1开始，每页lineSize条；
	 * id不为空时只取本地id小于它的消息（即比这一条更早的）
	 */
	public synchronized List<XGNotification> getScrollData(int currentPage, int lineSize, String id) {
		// Pages start at 1, and anything below 1 is treated as page 1; for example, page 3 with 10
		// rows a page gives offset 20, which is rows 21 to 30 in newest-first order.
		int offset = (Math.max(currentPage, 1) - 1) * lineSize;
		// A null, empty or all-blank id means no cursor; a given id is trimmed and compared
		// against the local id, and the page offset still applies on top of that filter.
		if (id != null && id.trim().length() > 0) {
			return query("select " + COLUMNS + " from " + TABLE + " where id<? order by id desc limit ? offset ?",
					new String[] { id.trim(), String.valueOf(lineSize), String.valueOf(offset) });
		}
		return query("select " + COLUMNS + " from " + TABLE + " order by id desc limit ? offset ?",
				new String[] { String.valueOf(lineSize), String.valueOf(offset) });
	}

	private List<XGNotification> query(String sql, String[] args) {
		List<XGNotification> list = new ArrayList<XGNotification>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				XGNotification n = new XGNotification();
				n.setId(cursor.getInt(0));
				n.setMsg_id(cursor.getLong(1));
				n.setTitle(cursor.getString(2));
				n.setContent(cursor.getString(3));
				n.setActivity(cursor.getString(4));
				n.setNotificationActionType(cursor.getInt(5));
				n.setUpdate_time(cursor.getString(6));
				list.add(n);
			}
		} finally {
			// Closing in finally releases the cursor even when reading a column throws.
			cursor.close();
		}
		return list;
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {

		DBOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, msg_id integer,"
					+ " title text, content text, activity text, notificationActionType integer, update_time text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
