/*
 * Part of the backend stand-in (see Backend): the receive, sign and problem endpoints.
 *   m8/qryBlBill.do     does the bill (billCode) exist in TAB_BILL: stauts 4 with the bill code, else 5.
 *   m8/qryBillSub.do    the bill with its sub-codes (billCodeSub, ";"-separated) as PrintEntity /
 *                       BillEntity fields, in data[0]; stauts 4, or 5 when unknown.
 *   m8/qryProSite.do    the bill's send site (ProblemSendSite.sendSite).
 *   m8/uploadRec.do     receive scans into TAB_SCAN_REC; per row id "1" stored, "-2" no waybill yet, "-1" refused.
 *   m8/uploadSign.do    signs into TAB_SCAN_SIGN; "1" stored, "2" already signed, "-2" no waybill, "-1" refused.
 *   m8/uploadProblem.do problems into TAB_PROBLEM; "1" stored, "-1" refused.
 *   pic/uploadRecPic.do, pic/uploadSignPic.do, pic/uploadProPic.do keep the uploaded file in TAB_PIC
 *                       (with the siteCode part) and answer true, or false when no file came.
 * The uploads take the scanning employee and site from the device's login (see ScanEndpoints.session);
 * a device with no login gets status 11, on which the app logs in again and repeats the upload.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignEndpoints {

	static void register(Backend b) {
		b.on("m8/qryBlBill.do", SignEndpoints::qryBlBill);
		b.on("m8/qryBillSub.do", SignEndpoints::qryBillSub);
		b.on("m8/qryProSite.do", SignEndpoints::qryProSite);
		b.on("m8/uploadRec.do", SignEndpoints::uploadRec);
		b.on("m8/uploadSign.do", SignEndpoints::uploadSign);
		b.on("m8/uploadProblem.do", SignEndpoints::uploadProblem);
		b.on("pic/uploadRecPic.do", (r, c) -> picture(r, c, "rec"));
		b.on("pic/uploadSignPic.do", (r, c) -> picture(r, c, "sign"));
		b.on("pic/uploadProPic.do", (r, c) -> picture(r, c, "pro"));
	}

	static Object qryBlBill(Backend.Request r, Connection c) throws Exception {
		Object code = Backend.value(c, "select BILL_CODE from TAB_BILL where BILL_CODE = ?", trim(r.get("billCode")));
		return code == null ? Backend.message(Backend.FAILED, "运单不存在，请先录单", null)
				: Backend.message(Backend.SUCCESS, "运单存在", code.toString());
	}

	static Object qryBillSub(Backend.Request r, Connection c) throws Exception {
		List<Map<String, Object>> bills = Backend.rows(c, false, "select BILL_CODE as \"billCode\","
				+ " to_char(REGISTER_DATE, 'yyyy-mm-dd hh24:mi:ss') as \"sendDate\", REGISTER_SITE as \"sendSite\","
				+ " DISPATCH_SITE as \"dispatchSite\", DESTINATION as \"destination\", PIECE_NUMBER as \"pieceNumber\","
				+ " to_char(SETTLEMENT_WEIGHT) as \"settlementWeight\", SEND_MAN as \"sendMan\", SEND_MAN_PHONE as \"sendManPhone\","
				+ " SEND_MAN_ADDRESS as \"sendManAddress\", ACCEPT_MAN as \"acceptMan\", ACCEPT_MAN_PHONE as \"acceptManPhone\","
				+ " ACCEPT_MAN_ADDRESS as \"acceptManAddress\", BILL_CODE_SUB as \"billCodeSub\","
				+ " to_char(GOODS_PAYMENT) as \"goodsPayment\", FREIGHT as \"freight\", PAYMENT_TYPE as \"paymentType\""
				+ " from TAB_BILL where BILL_CODE = ?", trim(r.get("billCode")));
		if (bills.isEmpty()) {
			return Backend.message(Backend.FAILED, "运单不存在", null);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", bills);
	}

	static Object qryProSite(Backend.Request r, Connection c) throws Exception {
		Object site = Backend.value(c, "select REGISTER_SITE from TAB_BILL where BILL_CODE = ?", trim(r.get("billCode")));
		if (site == null) {
			return Backend.message(Backend.FAILED, "运单不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sendSite", site);
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	/** 收件：运单未录为 -2 */
	static Object uploadRec(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = ScanEndpoints.session(r, c);
		if (user == null) {
			return Backend.message(11, "设备未登录，请重新登录", null);
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (JsonObject row : rows(r.get("rec"))) {
			String id = text(row, "id");
			String billCode = text(row, "billCode");
			try {
				if (Backend.empty(billCode)) {
					result.put(id, "-1");
				} else if (!billExists(c, billCode)) {
					result.put(id, "-2");
				} else {
					Backend.update(c, "insert into TAB_SCAN_REC (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN,"
							+ " SCAN_MAN_CODE, DATA_FROM, DEVICE_NAME, PHONE_MODEL) values (?, '收件', to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, 'PDA', ?, ?)",
							billCode, date(c, text(row, "scanDate")), user.get("SITE_NAME"), user.get("SITE_CODE"),
							user.get("EMPLOYEE_NAME"), user.get("EMPLOYEE_CODE"), text(row, "deviceName"), text(row, "phoneModel"));
					result.put(id, "1");
				}
			} catch (SQLException e) {
				result.put(id, "-1");
			}
		}
		return Backend.message(Backend.SUCCESS, "上传成功", result);
	}

	/** 签收：已签收为 2，运单未录为 -2，无签收人为 -1 */
	static Object uploadSign(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = ScanEndpoints.session(r, c);
		if (user == null) {
			return Backend.message(11, "设备未登录，请重新登录", null);
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (JsonObject row : rows(r.get("sign"))) {
			String id = text(row, "id");
			String billCode = text(row, "billCode");
			try {
				if (Backend.empty(billCode) || Backend.empty(text(row, "signName"))) {
					result.put(id, "-1");
				} else if (!billExists(c, billCode)) {
					result.put(id, "-2");
				} else if (!"0".equals(Backend.value(c, "select count(*) from TAB_SCAN_SIGN where BILL_CODE = ?", billCode).toString())) {
					result.put(id, "2");
				} else {
					Backend.update(c, "insert into TAB_SCAN_SIGN (BILL_CODE, SIGN_MAN, SIGN_DATE, DESTINATION, DESTINATION_CODE, SCAN_SITE,"
							+ " SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM, DEVICE_NAME, PHONE_MODEL)"
							+ " values (?, ?, to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, ?, ?, 'PDA', ?, ?)",
							billCode, text(row, "signName"), date(c, text(row, "signDate")), text(row, "destination"),
							text(row, "destinationCode"), user.get("SITE_NAME"), user.get("SITE_CODE"), user.get("EMPLOYEE_NAME"),
							user.get("EMPLOYEE_CODE"), text(row, "deviceName"), text(row, "phoneModel"));
					result.put(id, "1");
				}
			} catch (SQLException e) {
				result.put(id, "-1");
			}
		}
		return Backend.message(Backend.SUCCESS, "上传成功", result);
	}

	/** 问题件：无单号或无问题类型为 -1；通知网点按名称查编号 */
	static Object uploadProblem(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = ScanEndpoints.session(r, c);
		if (user == null) {
			return Backend.message(11, "设备未登录，请重新登录", null);
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (JsonObject row : rows(r.get("problem"))) {
			String id = text(row, "id");
			String billCode = text(row, "billCode");
			try {
				if (Backend.empty(billCode) || Backend.empty(text(row, "problemType"))) {
					result.put(id, "-1");
					continue;
				}
				String site = text(row, "sendSite");
				Object siteCode = Backend.empty(site) ? null : Backend.value(c, "select SITE_CODE from TAB_SITE where SITE_NAME = ?", site);
				Backend.update(c, "insert into TAB_PROBLEM (BILL_CODE, PROBLEM_TYPE, PROBLEM_REASON, NOTIFY_SITE, NOTIFY_SITE_CODE,"
						+ " REGISTER_SITE, REGISTER_SITE_CODE, REGISTER_MAN, REGISTER_MAN_CODE, DATA_FROM, DEVICE_NAME, PHONE_MODEL)"
						+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, 'PDA', ?, ?)",
						billCode, text(row, "problemType"), text(row, "problemReasion"), site, siteCode, user.get("SITE_NAME"),
						user.get("SITE_CODE"), user.get("EMPLOYEE_NAME"), user.get("EMPLOYEE_CODE"), text(row, "deviceName"),
						text(row, "phoneModel"));
				result.put(id, "1");
			} catch (SQLException e) {
				result.put(id, "-1");
			}
		}
		return Backend.message(Backend.SUCCESS, "上传成功", result);
	}

	/** 图片：每个上传的文件存一行 */
	static Object picture(Backend.Request r, Connection c, String kind) throws Exception {
		if (r.files.isEmpty()) {
			return "false";
		}
		for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
			Backend.update(c, "insert into TAB_PIC (KIND, SITE, FILE_NAME, CONTENT) values (?, ?, ?, ?)",
					kind, r.get("siteCode"), file.getKey(), file.getValue());
		}
		return "true";
	}

	private static boolean billExists(Connection c, String billCode) throws SQLException {
		return !"0".equals(Backend.value(c, "select count(*) from TAB_BILL where BILL_CODE = ?", billCode).toString());
	}

	private static List<JsonObject> rows(String json) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (Backend.empty(json)) {
			return list;
		}
		JsonElement e = JsonParser.parseString(json);
		JsonArray array = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		for (JsonElement row : array) {
			if (row.isJsonObject()) {
				list.add(row.getAsJsonObject());
			}
		}
		return list;
	}

	private static String text(JsonObject row, String name) {
		JsonElement e = row.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** 行中的时间（yyyy-MM-dd HH:mm:ss），没有时为数据库的当前时间 */
	private static String date(Connection c, String value) throws SQLException {
		return Backend.empty(value) ? Backend.value(c, "select to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') from dual").toString() : value;
	}
}
