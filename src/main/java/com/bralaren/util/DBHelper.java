/*
 * Opens the local SQLite database and creates one table per entity class in modelClasses through
 * TableHelper. deleteTables drops each listed table by the name in its Table annotation, then
 * recreates them all empty by calling onCreate on the same connection. modelClasses drives both
 * creation and clearing, so a new entity has to be added there to get a table.
 */
package com.bralaren.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaren.annotation.Table;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.DaySalesRecEntity;
import com.bralaren.entity.DestEntity;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.KDYSDSHZEntity;
import com.bralaren.entity.LiuCangEnity;
import com.bralaren.entity.LiucangType;
import com.bralaren.entity.MonthlyBillEntity;
import com.bralaren.entity.NoReplyProblemEntity;
import com.bralaren.entity.NoSignEntity;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.ProblemType;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.RecType;
import com.bralaren.entity.Record2Entity;
import com.bralaren.entity.RecordEntity;
import com.bralaren.entity.SalesRecEntity;
import com.bralaren.entity.SearchContyHistory;
import com.bralaren.entity.SendDispSignHZEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteRateEntity;
import com.bralaren.entity.TCurr;
import com.bralaren.entity.TabCountyEntity;
import com.bralaren.entity.User;
import com.bralaren.entity.UserLogEntity;
import com.bralaren.entity.UsualSite;

import java.util.Arrays;

/**
 * 本地数据库。建库时按modelClasses建全部表；LoginUtil.checkDB在每次启动时补建缺少的表。
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "lb_m8.db";
	/**
	 * Because the version is 1, SQLiteOpenHelper calls onCreate only when the database file is
	 * first created.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * 全部表对应的实体类
	 */
	public static Class<?>[] modelClasses = { User.class, UserLogEntity.class, CityEntity.class,
			TCurr.class, RecType.class, ProblemType.class, DestEntity.class, Site.class,
			TabCountyEntity.class, UsualSite.class, ComeScanEntity.class, SendScanEntity.class,
			DispScanEntity.class, LiuCangEnity.class, LiucangType.class, RecEntity.class,
			SignRecEntity.class, ProblemEntity.class, NoSignEntity.class, RecordEntity.class,
			Record2Entity.class, SalesRecEntity.class, DaySalesRecEntity.class,
			SiteRateEntity.class, KDYSDSHZEntity.class, SendDispSignHZEntity.class,
			NoReplyProblemEntity.class, MonthlyBillEntity.class, SearchContyHistory.class };

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are made in the order of modelClasses.
		TableHelper.createTablesByClasses(db, Arrays.<Class<?>>asList(modelClasses));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 清空数据库：删除全部表后重建为空表
	 */
	public void deleteTables() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			for (Class<?> clazz : modelClasses) {
				// Each listed class needs a Table annotation for its name; if exists skips tables
				// the database does not have.
				db.execSQL("drop table if exists " + clazz.getAnnotation(Table.class).name());
			}
			// Rebuilt on the same open connection before it is closed.
			onCreate(db);
		} finally {
			// Closes the helper's shared connection; a later getWritableDatabase opens a new one.
			db.close();
		}
	}
}
