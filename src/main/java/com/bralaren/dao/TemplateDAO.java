/*
 * Reflection-driven data access for one annotated entity type T. The constructor works out T from
 * the concrete subclass's type argument and caches the table name and every @Column field,
 * inherited ones included. Rows go into the database through toValues and come back out through
 * toEntity, so both must agree on how each field type is stored as text.
 */
package com.bralaren.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;
import com.bralaren.util.DBHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用数据访问：表名取实体的@Table，列取@Column，主键取@Id。
 * 子类只需写明实体类型，例如 class ComeScanDao extends TemplateDAO<ComeScanEntity>。
 * 布尔值按文本 true/false 存取；每次操作单独打开并关闭数据库。
 */
public abstract class TemplateDAO<T> {

	private Context context;
	private Class<T> clazz;
	private String tableName;
	private List<Field> columnFields = new ArrayList<Field>();
	private Field idField;
	private String idColumn;

	@SuppressWarnings("unchecked")
	public TemplateDAO(Context context) {
		this.context = context;
		// Works only for a direct subclass naming a concrete type; a raw subclass or one that
		// passes on a type variable has no usable Class argument here, and the cast fails.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		this.tableName = clazz.getAnnotation(Table.class).name();
		// Walks from the entity up through its superclasses, so inherited @Column fields are
		// mapped too, with the entity's own fields first.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(Column.class)) {
					continue;
				}
				field.setAccessible(true);
				columnFields.add(field);
				if (field.isAnnotationPresent(Id.class)) {
					idField = field;
					idColumn = field.getAnnotation(Column.class).name();
				}
			}
		}
	}

	/**
	 * 查询全部记录
	 */
	public List<T> find() {
		return rawQuery("select * from " + tableName, null);
	}

	/**
	 * select语句返回查到的记录；delete、update等其他语句直接执行，返回空列表
	 */
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = open();
		try {
			// Only text starting with select, in any case and after leading spaces, returns rows;
			// anything else, such as a query opening with WITH, goes to execSQL and yields an
			// empty list.
			if (sql.trim().toLowerCase(Locale.US).startsWith("select")) {
				Cursor cursor = db.rawQuery(sql, selectionArgs);
				try {
					while (cursor.moveToNext()) {
						list.add(toEntity(cursor));
					}
				} finally {
					cursor.close();
				}
			} else if (selectionArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, selectionArgs);
			}
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * 插入一条记录，返回新记录的id（失败为-1）。整数主键未赋值（小于等于0）时由数据库自增生成。
	 */
	public long insert(T entity) {
		SQLiteDatabase db = open();
		try {
			return db.insert(tableName, null, toValues(entity, true));
		} finally {
			db.close();
		}
	}

	/**
	 * 在一个事务里插入全部记录
	 */
	public void insertAll(List<T> entities) {
		SQLiteDatabase db = open();
		db.beginTransaction();
		try {
			for (T entity : entities) {
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
				// so such rows are skipped and the rest still commit.
				db.insert(tableName, null, toValues(entity, true));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 按主键更新其余各列
	 */
	public int update(T entity) {
		SQLiteDatabase db = open();
		try {
			return db.update(tableName, toValues(entity, false), idColumn + "=?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
	}

	/**
	 * 按主键删除
	 */
	public int delete(int id) {
		SQLiteDatabase db = open();
		try {
			return db.delete(tableName, idColumn + "=?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

	/**
	 * 删除全部记录
	 */
	public int delete() {
		SQLiteDatabase db = open();
		try {
			return db.delete(tableName, null, null);
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open() {
		return new DBHelper(context).getWritableDatabase();
	}

	/**
	 * withId为false时（更新）不写主键列；为true时（插入）未赋值的整数主键也不写
	 */
	private ContentValues toValues(T entity, boolean withId) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columnFields) {
				Object value = field.get(entity);
				// Example: SignRecEntity's default id -1 is left out on insert while an id of 5 is
				// written; on update the id never enters the SET list.
				if (field == idField && (!withId || value == null
						|| (value instanceof Number && ((Number) value).longValue() <= 0))) {
					continue;
				}
				String name = field.getAnnotation(Column.class).name();
				if (value == null) {
					values.putNull(name);
				} else {
					// Every non-null value is stored as its text form, so true becomes "true" and
					// 42 becomes "42"; toEntity reverses this by field type.
					values.put(name, String.valueOf(value));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private T toEntity(Cursor cursor) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field field : columnFields) {
				int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
				// A column absent from the query or NULL in this row leaves the field at whatever
				// the constructor set, e.g. SignRecEntity's id stays -1.
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == int.class || type == Integer.class) {
					field.set(entity, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(entity, cursor.getLong(index));
				} else if (type == boolean.class || type == Boolean.class) {
					// Boolean.parseBoolean gives true only for "true" in any case, so a stored "1"
					// reads back as false.
					field.set(entity, Boolean.parseBoolean(cursor.getString(index)));
				} else {
					// Any other field type receives the raw string, so such fields must be String
					// or field.set throws and is rethrown as RuntimeException.
					field.set(entity, cursor.getString(index));
				}
			}
			return entity;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
