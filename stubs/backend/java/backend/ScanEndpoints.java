/*
 * Part of the backend stand-in (see Backend): the hub scans' endpoints. initTruck.do and initPType.do
 * read the trucks and the retention types; uploadCome/Send/Disp/Other.do store the uploaded scans in
 * TAB_SCAN_COME / _SEND / _DISP / _OTHER and answer, per uploaded row id, "1" stored, "-1" refused,
 * "-2" (send, retention) the bill has no waybill yet, "2" (retention) already recorded today. The
 * truck that arrival and send rows name by its number is stored by its code. The scanning
 * employee and site are those whose login.do came from the same device (imeiVersion); a device with
 * no login gets status 11, on which the app logs in again and repeats the upload.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ScanEndpoints {

	static void register(Backend b) {
		b.on("m8/initTruck.do", ScanEndpoints::initTruck);
		b.on("m8/initPType.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select TYPE_NAME as \"typeName\", TYPE_CODE as \"typeCode\", PROBLEM as \"problem\","
						+ " PROBLEM_CODE as \"problemCode\" from TAB_LIUCANG_TYPE order by PROBLEM_CODE")));
		b.on("m8/uploadCome.do", (r, c) -> upload(r, c, "come", "TAB_SCAN_COME", "到件"));
		b.on("m8/uploadSend.do", (r, c) -> upload(r, c, "send", "TAB_SCAN_SEND", "发件"));
		b.on("m8/uploadDisp.do", (r, c) -> upload(r, c, "disp", "TAB_SCAN_DISP", "派件"));
		b.on("m8/uploadOther.do", ScanEndpoints::uploadOther);
	}

	/** 设备（imeiVersion）最近一次登录的员工与网点：EMPLOYEE_CODE, EMPLOYEE_NAME, SITE_CODE, SITE_NAME；未登录为 null */
	static Map<String, Object> session(Backend.Request r, Connection c) throws SQLException {
		List<Map<String, Object>> rows = Backend.rows(c, true, "select e.EMPLOYEE_CODE, e.EMPLOYEE_NAME, s.SITE_CODE, s.SITE_NAME"
				+ " from TAB_PDA_LOGIN l join TAB_EMPLOYEE e on e.EMPLOYEE_CODE = l.EMPLOYEE_CODE"
				+ " join TAB_SITE s on s.SITE_CODE = l.SITE_CODE where l.IMEI_VERSION = ?", device(r));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** 记下设备的登录（login.do 成功时） */
	static void login(Backend.Request r, Connection c, Object empCode, Object siteCode) throws SQLException {
		Backend.update(c, "delete from TAB_PDA_LOGIN where IMEI_VERSION = ?", device(r));
		Backend.update(c, "insert into TAB_PDA_LOGIN (IMEI_VERSION, EMPLOYEE_CODE, SITE_CODE) values (?, ?, ?)",
				device(r), empCode, siteCode);
	}

	/** 设备的键：imeiVersion（可为空串，而 Oracle 模式下空串即 NULL，故加前缀） */
	private static String device(Backend.Request r) {
		return "PDA:" + (r.get("imeiVersion") == null ? "" : r.get("imeiVersion"));
	}

	/** 车辆：设备登录网点的车辆，未登录时全部 */
	static Object initTruck(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = session(r, c);
		String sql = "select TRUCK_NUMBER as \"truckNumber\", TRUCK_CODE as \"truckCode\" from TAB_TRUCK where BL_OPEN = 1";
		List<Map<String, Object>> trucks = user == null
				? Backend.rows(c, false, sql + " order by TRUCK_CODE")
				: Backend.rows(c, false, sql + " and SITE_CODE = ? order by TRUCK_CODE", user.get("SITE_CODE"));
		return Backend.message(Backend.SUCCESS, "查询成功", trucks);
	}

	/** 到件、发件、派件的上传 */
	static Object upload(Backend.Request r, Connection c, String field, String table, String scanType) throws Exception {
		Map<String, Object> user = session(r, c);
		if (user == null) {
			return Backend.message(11, "设备未登录，请重新登录", null);
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (JsonElement e : list(r.get(field))) {
			JsonObject row = e.getAsJsonObject();
			String id = text(row, "id");
			String billCode = text(row, "billCode");
			String scanDate = Backend.empty(text(row, "scanDate")) ? now(c) : text(row, "scanDate");
			String station = text(row, "preOrNext");
			String stationCode = text(row, "preOrNextCode");
			try {
				if (Backend.empty(billCode)) {
					result.put(id, "-1");
					continue;
				}
				if (table.equals("TAB_SCAN_SEND") && Backend.value(c, "select count(*) from TAB_BILL where BILL_CODE = ?", billCode).toString().equals("0")) {
					result.put(id, "-2");
					continue;
				}
				Object stored = Backend.value(c, "select count(*) from " + table + " where BILL_CODE = ? and SCAN_SITE_CODE = ?"
						+ " and SCAN_DATE = to_date(?, 'yyyy-mm-dd hh24:mi:ss')", billCode, user.get("SITE_CODE"), scanDate);
				if (stored.toString().equals("0")) {
					if (!table.equals("TAB_SCAN_DISP") && Backend.empty(stationCode) && !Backend.empty(station)) {
						Object code = Backend.value(c, "select SITE_CODE from TAB_SITE where SITE_NAME = ?", station);
						stationCode = code == null ? null : code.toString();
					}
					if (table.equals("TAB_SCAN_DISP")) {
						Backend.update(c, "insert into TAB_SCAN_DISP (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN,"
								+ " SCAN_MAN_CODE, DATA_FROM, DEVICE_NAME, PHONE_MODEL) values (?, ?, to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, 'PDA', ?, ?)",
								billCode, scanType, scanDate, user.get("SITE_NAME"), user.get("SITE_CODE"), user.get("EMPLOYEE_NAME"),
								user.get("EMPLOYEE_CODE"), text(row, "deviceName"), text(row, "phoneModel"));
					} else {
						Backend.update(c, "insert into " + table + " (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN,"
								+ " SCAN_MAN_CODE, PRE_OR_NEXT_STATION, PRE_OR_NEXT_STATION_CODE, TRUCK_CODE, WEIGHT, DATA_FROM, DEVICE_NAME, PHONE_MODEL)"
								+ " values (?, ?, to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, ?, ?, ?, ?, 'PDA', ?, ?)",
								billCode, scanType, scanDate, user.get("SITE_NAME"), user.get("SITE_CODE"), user.get("EMPLOYEE_NAME"),
								user.get("EMPLOYEE_CODE"), station, stationCode, truckCode(c, text(row, "truckCode")),
								Backend.empty(text(row, "weight")) ? null : text(row, "weight"), text(row, "deviceName"), text(row, "phoneModel"));
					}
				}
				result.put(id, "1");
			} catch (SQLException ex) {
				result.put(id, "-1");
			}
		}
		return Backend.message(Backend.SUCCESS, "上传成功", result);
	}

	/** 留仓件的上传：扫描人与网点由各行给出；同一单号当天在同一网点已留仓为 "2" */
	static Object uploadOther(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = session(r, c);
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (JsonElement e : list(r.get("other"))) {
			JsonObject row = e.getAsJsonObject();
			String id = text(row, "id");
			String billCode = text(row, "billCode");
			String scanDate = Backend.empty(text(row, "scanDate")) ? now(c) : text(row, "scanDate");
			String site = text(row, "scanSite");
			Object siteCode = Backend.empty(site) ? null : Backend.value(c, "select SITE_CODE from TAB_SITE where SITE_NAME = ?", site);
			if (siteCode == null && user != null) {
				site = String.valueOf(user.get("SITE_NAME"));
				siteCode = user.get("SITE_CODE");
			}
			String man = Backend.empty(text(row, "scanMan")) && user != null ? String.valueOf(user.get("EMPLOYEE_NAME")) : text(row, "scanMan");
			String manCode = Backend.empty(text(row, "scanManCode")) && user != null ? String.valueOf(user.get("EMPLOYEE_CODE")) : text(row, "scanManCode");
			try {
				if (Backend.empty(billCode) || siteCode == null) {
					result.put(id, "-1");
					continue;
				}
				if (Backend.value(c, "select count(*) from TAB_BILL where BILL_CODE = ?", billCode).toString().equals("0")) {
					result.put(id, "-2");
					continue;
				}
				Object same = Backend.value(c, "select count(*) from TAB_SCAN_OTHER where BILL_CODE = ? and SCAN_SITE_CODE = ?"
						+ " and trunc(SCAN_DATE) = trunc(to_date(?, 'yyyy-mm-dd hh24:mi:ss'))", billCode, siteCode, scanDate);
				if (!same.toString().equals("0")) {
					result.put(id, "2");
					continue;
				}
				Backend.update(c, "insert into TAB_SCAN_OTHER (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN,"
						+ " SCAN_MAN_CODE, PROBLEM_TYPE, DATA_FROM, DEVICE_NAME, PHONE_MODEL) values (?, '留仓件', to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, ?, 'PDA', ?, ?)",
						billCode, scanDate, site, siteCode, man, manCode, text(row, "problemType"), text(row, "deviceName"), text(row, "phoneModel"));
				result.put(id, "1");
			} catch (SQLException ex) {
				result.put(id, "-1");
			}
		}
		return Backend.message(Backend.SUCCESS, "上传成功", result);
	}

	/** 上传行的 truckCode 是车牌号（CarNumEntity.truckNumber）：存车辆编号，不认识的照原样 */
	private static String truckCode(Connection c, String truck) throws SQLException {
		if (Backend.empty(truck)) {
			return null;
		}
		Object code = Backend.value(c, "select TRUCK_CODE from TAB_TRUCK where TRUCK_NUMBER = ?", truck);
		return code == null ? truck : code.toString();
	}

	private static JsonArray list(String json) {
		if (Backend.empty(json)) {
			return new JsonArray();
		}
		JsonElement e = JsonParser.parseString(json);
		return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static String text(JsonObject row, String name) {
		JsonElement e = row.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String now(Connection c) throws SQLException {
		return Backend.value(c, "select to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') from dual").toString();
	}
}
