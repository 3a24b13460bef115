/*
 * Builds CREATE TABLE IF NOT EXISTS statements from annotated entity classes and runs them on the
 * given database. Classes without @Table are skipped. Columns come from the @Column fields of the
 * class and of each superclass up to Object, with subclass fields before superclass fields.
 */
package com.bralaren.util;

import android.database.sqlite.SQLiteDatabase;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 按实体类的注解建表：表名取@Table，列取@Column，@Id为主键（整数主键自增）。
 * 整数列为INTEGER，其余（字符串、布尔值按true/false文本）为TEXT；@Column给出type时用给出的类型。
 */
public class TableHelper {

	public static void createTablesByClasses(SQLiteDatabase db, List<Class<?>> classes) {
		for (Class<?> clazz : classes) {
			if (!clazz.isAnnotationPresent(Table.class)) {
				continue;
			}
			// Existing tables are left untouched, so adding a @Column to an entity does not add
			// that column to a database that already has the table.
			StringBuilder sql = new StringBuilder("create table if not exists ")
					.append(clazz.getAnnotation(Table.class).name()).append(" (");
			boolean first = true;
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (!field.isAnnotationPresent(Column.class)) {
						continue;
					}
					Column column = field.getAnnotation(Column.class);
					if (!first) {
						sql.append(", ");
					}
					first = false;
					sql.append(column.name()).append(' ').append(columnType(field, column));
					if (field.isAnnotationPresent(Id.class)) {
						sql.append(" primary key");
						// SQLite allows autoincrement only on an INTEGER PRIMARY KEY, so it is
						// added only when the id field's Java type is int, Integer, long or Long.
						if (isInteger(field)) {
							sql.append(" autoincrement");
						}
					}
				}
			}
			sql.append(")");
			db.execSQL(sql.toString());
		}
	}

	private static String columnType(Field field, Column column) {
		// An explicit @Column type overrides the inferred one, and an empty type means the type is
		// inferred: a boolean field without a type becomes TEXT, and a Long field becomes INTEGER.
		if (column.type().length() > 0) {
			return column.type();
		}
		return isInteger(field) ? "INTEGER" : "TEXT";
	}

	private static boolean isInteger(Field field) {
		Class<?> type = field.getType();
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}
}
