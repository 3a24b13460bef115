/*
 * Part of the backend stand-in (see Backend): the SQL gateway that the app's
 * util.CommonAbsHttpAsyncTask posts to (form field "data" holds the JSON, the method is the path).
 *   qryDATABASE_INTERFACE.do  {"DATABASE_QRY":[{"SQL":...}]}: each SQL runs as given; rows in DATABASE.
 *   saveTAB_TABLES.do / saveTAB_TABLESData.do  {"<TABLE>_ADD":[rows], "<TABLE>_UPT":[rows]}: inserts,
 *     and updates keyed by the table's primary key, all in one transaction.
 * Replies have the shape of asynctask.http.HttpFilter: {stauts, msg, DATABASE, ErrorList}; a database
 * error comes back in ErrorList[0].ErrorMsg with stauts 5.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class Gateway {

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");

	static void register(Backend b) {
		b.on("qryDATABASE_INTERFACE.do", Gateway::query);
		b.on("saveTAB_TABLES.do", Gateway::save);
		b.on("saveTAB_TABLESData.do", Gateway::save);
	}

	/** 执行 DATABASE_QRY 中的每条 SQL，行依次放入 DATABASE */
	static Object query(Backend.Request r, Connection c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String sql = null;
		try {
			JsonArray list = Backend.json(r.get("data")).getAsJsonArray("DATABASE_QRY");
			if (list == null) {
				throw new SQLException("缺少 DATABASE_QRY");
			}
			for (JsonElement e : list) {
				sql = e.getAsJsonObject().get("SQL").getAsString().trim();
				while (sql.endsWith(";")) {
					sql = sql.substring(0, sql.length() - 1).trim();
				}
				try (Statement st = c.createStatement()) {
					if (st.execute(sql)) {
						try (ResultSet rs = st.getResultSet()) {
							rows.addAll(Backend.readRows(rs, true));
						}
					}
				}
			}
			return reply(rows);
		} catch (Exception e) {
			return error(e, sql, null);
		}
	}

	/** 按 表名_ADD / 表名_UPT 插入或更新，一个事务 */
	static Object save(Backend.Request r, Connection c) throws SQLException {
		String sql = null;
		String table = null;
		c.setAutoCommit(false);
		try {
			JsonObject data = Backend.json(r.get("data"));
			for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
				String key = entry.getKey();
				int us = key.lastIndexOf('_');
				table = us < 0 ? key : key.substring(0, us);
				String op = us < 0 ? "" : key.substring(us + 1).toUpperCase();
				if (!NAME.matcher(table).matches() || !(op.equals("ADD") || op.equals("UPT"))) {
					throw new SQLException("不支持的保存项: " + key);
				}
				List<String> keys = op.equals("UPT") ? Backend.primaryKey(c, table) : null;
				if (keys != null && keys.isEmpty()) {
					throw new SQLException("表 " + table + " 没有主键，无法更新");
				}
				for (JsonElement e : entry.getValue().getAsJsonArray()) {
					JsonObject row = e.getAsJsonObject();
					List<String> columns = new ArrayList<String>();
					List<String> values = new ArrayList<String>();
					for (Map.Entry<String, JsonElement> col : row.entrySet()) {
						if (!NAME.matcher(col.getKey()).matches()) {
							throw new SQLException("列名无效: " + col.getKey());
						}
						columns.add(col.getKey().toUpperCase());
						values.add(col.getValue().isJsonNull() ? null : col.getValue().getAsString());
					}
					List<String> args = new ArrayList<String>();
					StringBuilder sb = new StringBuilder();
					if (keys == null) {
						StringBuilder marks = new StringBuilder();
						for (int i = 0; i < columns.size(); i++) {
							sb.append(i == 0 ? "" : ", ").append(columns.get(i));
							marks.append(i == 0 ? "?" : ", ?");
						}
						sql = "insert into " + table + " (" + sb + ") values (" + marks + ")";
						args.addAll(values);
					} else {
						List<String> keyValues = new ArrayList<String>();
						for (String k : keys) {
							int i = columns.indexOf(k);
							if (i < 0) {
								throw new SQLException("更新 " + table + " 缺少主键 " + k);
							}
							keyValues.add(values.get(i));
						}
						for (int i = 0; i < columns.size(); i++) {
							if (keys.contains(columns.get(i))) {
								continue;
							}
							sb.append(args.isEmpty() ? "" : ", ").append(columns.get(i)).append(" = ?");
							args.add(values.get(i));
						}
						if (args.isEmpty()) {
							continue;
						}
						StringBuilder where = new StringBuilder();
						for (String k : keys) {
							where.append(where.length() == 0 ? "" : " and ").append(k).append(" = ?");
						}
						args.addAll(keyValues);
						sql = "update " + table + " set " + sb + " where " + where;
					}
					try (PreparedStatement ps = c.prepareStatement(sql)) {
						for (int i = 0; i < args.size(); i++) {
							String v = args.get(i);
							// Oracle：空串即 NULL
							ps.setObject(i + 1, v == null || v.isEmpty() ? null : v);
						}
						ps.executeUpdate();
					}
				}
			}
			c.commit();
			return reply(new ArrayList<Object>());
		} catch (Exception e) {
			c.rollback();
			return error(e, sql, table);
		} finally {
			c.setAutoCommit(true);
		}
	}

	private static Map<String, Object> reply(Object database) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stauts", Backend.SUCCESS);
		m.put("msg", "操作成功");
		m.put("DATABASE", database);
		return m;
	}

	private static Map<String, Object> error(Exception e, String sql, String table) {
		Map<String, Object> err = new LinkedHashMap<String, Object>();
		err.put("ErrorCode", e instanceof SQLException ? String.valueOf(((SQLException) e).getErrorCode()) : "0");
		err.put("ErrorMsg", e.getMessage());
		if (sql != null) {
			err.put("Result_sql", sql);
		}
		if (table != null) {
			err.put("TableName", table);
		}
		List<Object> errors = new ArrayList<Object>();
		errors.add(err);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stauts", Backend.FAILED);
		m.put("msg", e.getMessage());
		m.put("ErrorList", errors);
		return m;
	}
}
