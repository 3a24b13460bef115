/*
 * Part of the backend stand-in (see Backend): waybill entry and edit. insertBill.do stores the
 * waybills that the entry form (one row with all its fields) and the offline form (rows of bill
 * code, destination, pieces, weight, money and sub-codes) upload, answering per row id "1" stored
 * or "-1" refused; qryDZBillCode.do hands out numbers and getElectronicCount.do counts what is left
 * in the number stock; initPackageType.do, initCustomer.do and selectSendInfo.do read the pick lists;
 * analysisAddr.do and the three address services parse an address against the county, site and
 * destination tables. The stored functions the app's SQL calls (Calc_Price, F_GET_VOLWEIGHT,
 * F_CHECK_BALANCE_ACCOUNT, f_get_ReturnBill_code) are the static methods at the end, made H2
 * functions by schema-bill.sql. Tables and seed: schema-bill.sql, seed-bill.sql.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillEndpoints {

	private static final Pattern PHONE = Pattern.compile("(1\\d{10}|0\\d{2,3}-?\\d{7,8})");

	static void register(Backend b) {
		b.on("m8/insertBill.do", BillEndpoints::insertBill);
		b.on("m8/qryDZBillCode.do", BillEndpoints::qryDZBillCode);
		b.on("m8/getElectronicCount.do", BillEndpoints::getElectronicCount);
		b.on("m8/initPackageType.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select TYPE_NAME as \"typeName\" from TAB_PACKAGE_TYPE order by ID")));
		b.on("m8/initCustomer.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, true,
				"select * from TAB_BILL_CUSTOMER where OWNER_SITE_CODE = ? order by CUSTOMER_CODE", r.get("siteCode"))));
		b.on("m8/selectSendInfo.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, true,
				"select * from TAB_BILL_CUSTOMER where CUSTOMER_NAME = ? order by CUSTOMER_CODE", r.get("cusName"))));
		b.on("tms/analysisAddr.do", BillEndpoints::analysisAddr);
		b.on("getDestination.do", BillEndpoints::destinationByAddress);
		b.on("ht/getHTData", BillEndpoints::destinationByAddress);
		b.on("analyzer", BillEndpoints::destinationByAddress);
	}

	// ---- insertBill.do ----

	/** 录单上传：data 为运单行的数组；每行按 id 回 "1"（已存）或 "-1"（拒收），全被拒收时 5 并回第一条原因 */
	static Object insertBill(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> user = ScanEndpoints.session(r, c);
		if (user == null) {
			return Backend.message(11, "设备未登录，请重新登录", null);
		}
		JsonElement data = JsonParser.parseString(Backend.empty(r.get("data")) ? "[]" : r.get("data"));
		JsonArray rows = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
		Map<String, String> result = new LinkedHashMap<String, String>();
		String refusal = null;
		int stored = 0;
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			String reason;
			try {
				reason = insertRow(c, user, row);
			} catch (SQLException ex) {
				reason = ex.getMessage();
			}
			result.put(text(row, "id"), reason == null ? "1" : "-1");
			if (reason == null) {
				stored++;
			} else if (refusal == null) {
				refusal = reason;
			}
		}
		if (stored == 0 && refusal != null) {
			return Backend.message(Backend.FAILED, refusal, result);
		}
		return Backend.message(Backend.SUCCESS, "上传成功" + stored + "票", result);
	}

	/** 存一行运单；拒收时回原因 */
	private static String insertRow(Connection c, Map<String, Object> user, JsonObject row) throws SQLException {
		String billCode = text(row, "billCode");
		if (Backend.empty(billCode)) {
			return "运单号为空";
		}
		if (!"0".equals(String.valueOf(Backend.value(c, "select count(*) from TAB_BILL where BILL_CODE = ?", billCode)))) {
			return "运单号" + billCode + "已存在";
		}
		// 目的地（录单为目的地名称，离线录单为目的网点名称）给出派件网点
		String destination = text(row, "destination");
		List<Map<String, Object>> dest = Backend.rows(c, true, "select DESTINATION_NAME, DESTINATION_CODE, SITE_NAME, SITE_CODE"
				+ " from TAB_DESTINATION where DESTINATION_NAME = ? and BL_OPEN = 1", destination);
		if (dest.isEmpty()) {
			dest = Backend.rows(c, true, "select SITE_NAME as DESTINATION_NAME, null as DESTINATION_CODE, SITE_NAME, SITE_CODE"
					+ " from TAB_SITE where SITE_NAME = ? and BL_OPEN = 1", destination);
		}
		if (dest.isEmpty()) {
			return "目的地" + (destination == null ? "" : destination) + "不存在";
		}
		Map<String, Object> d = dest.get(0);
		Object siteCode = Backend.empty(text(row, "registerSite")) ? null
				: Backend.value(c, "select SITE_CODE from TAB_SITE where SITE_NAME = ?", text(row, "registerSite"));
		String siteName = siteCode == null ? String.valueOf(user.get("SITE_NAME")) : text(row, "registerSite");
		if (siteCode == null) {
			siteCode = user.get("SITE_CODE");
		}
		String pieces = Backend.empty(text(row, "pieceNumber")) ? "1" : text(row, "pieceNumber");
		String weight = first(text(row, "settlementWeight"), text(row, "weightInfo"), text(row, "feeWeight"));
		String payment = text(row, "paymenType");
		String topayment = number(text(row, "topayment"));
		if (topayment == null && "到付".equals(payment)) {
			topayment = number(text(row, "freight"));
		}
		Backend.update(c, "insert into TAB_BILL (BILL_CODE, REGISTER_SITE, REGISTER_SITE_CODE, SEND_SITE, SEND_SITE_CODE, REGISTER_MAN,"
				+ " REGISTER_MAN_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE, DESTINATION, DESTINATION_CODE, PIECE_NUMBER, SETTLEMENT_WEIGHT,"
				+ " FEE_WEIGHT, VOLUME, BILL_CODE_SUB, R_BILLCODE, CUSTOMER_NAME, SEND_MAN, SEND_MAN_PHONE, SEND_MAN_ADDRESS,"
				+ " SEND_MAN_COMPANY, ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS, ACCEPT_MAN_COMPANY, ACCEPT_PROVINCE, ACCEPT_CITY,"
				+ " ACCEPT_COUNTY, FREIGHT, TOPAYMENT, GOODS_PAYMENT, PAYMENT_TYPE, GOODS_TYPE, GOODS_NAME, PACK_TYPE, DISPATCH_MODE,"
				+ " SOON_PIECE_TYPE, REMARK, BL_MESSAGE, BL_CHECK, INVOICE_NUMBER, CLASSES, ORDER_BILL, DEVICE_NAME, PHONE_MODEL, SEND_DATE)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
				+ " coalesce(to_date(?, 'yyyy-mm-dd hh24:mi:ss'), sysdate))",
				billCode, siteName, siteCode, siteName, siteCode, user.get("EMPLOYEE_NAME"), user.get("EMPLOYEE_CODE"),
				d.get("SITE_NAME"), d.get("SITE_CODE"), d.get("DESTINATION_NAME"),
				first(text(row, "destinationCode"), (String) d.get("DESTINATION_CODE")), number(pieces), number(weight),
				number(first(text(row, "feeWeight"), text(row, "weightInfo"))), number(text(row, "cube")), nullIfEmpty(text(row, "billCodeSub")),
				nullIfEmpty(text(row, "rBillcode")), first(text(row, "customerName"), text(row, "sendManCompany")), text(row, "sendMan"),
				text(row, "sendManPhone"), text(row, "sendManAddress"), text(row, "sendManCompany"), text(row, "acceptMan"),
				text(row, "acceptManPhone"), text(row, "acceptManAddress"), text(row, "acceptManCompany"), text(row, "acceptProvince"),
				text(row, "acceptCity"), text(row, "acceptCounty"), number(text(row, "freight")), topayment,
				number(text(row, "goodsPayment")), payment, text(row, "goodsType"), text(row, "goodsName"), text(row, "packageType"),
				text(row, "dispatchMode"), text(row, "soonPieceType"), text(row, "remark"), number(text(row, "blMessage")),
				number(text(row, "blCheck")), text(row, "invoiceNumber"), text(row, "classes"), nullIfEmpty(text(row, "orderBillCode")),
				text(row, "deviceName"), text(row, "phoneModel"), nullIfEmpty(text(row, "sendDate")));
		return null;
	}

	// ---- 单号库存 ----

	/** 从网点 useSiteCode 的 billType 号段领 number 个号：一个时回该号，多个时回 ";号;号;"（data.billCode） */
	static Object qryDZBillCode(Backend.Request r, Connection c) throws Exception {
		int number = Backend.empty(r.get("number")) ? 1 : Integer.parseInt(r.get("number").trim());
		List<String> codes = takeCodes(c, r.get("useSiteCode"), r.get("billType"), number);
		if (codes == null) {
			return Backend.message(Backend.FAILED, r.get("billType") + "库存不足", null);
		}
		StringBuilder sb = new StringBuilder(codes.size() > 1 ? ";" : "");
		for (String code : codes) {
			sb.append(code).append(codes.size() > 1 ? ";" : "");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("billCode", sb.toString());
		return Backend.message(Backend.SUCCESS, "申请成功", data);
	}

	/** 网点剩余的运单、子单、回单号数 */
	static Object getElectronicCount(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("piece", left(c, r.get("siteCode"), "电子面单"));
		data.put("pieceSub", left(c, r.get("siteCode"), "子单"));
		data.put("pieceReturn", left(c, r.get("siteCode"), "回单"));
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	private static String left(Connection c, String site, String type) throws SQLException {
		Object n = Backend.value(c, "select coalesce(sum(END_NO - NEXT_NO + 1), 0) from TAB_BILL_STOCK where USE_SITE_CODE = ? and BILL_TYPE = ?"
				+ " and NEXT_NO <= END_NO", site, type);
		return new BigDecimal(String.valueOf(n)).toPlainString();
	}

	/** 依次领号并推进号段；不足时 null（不领） */
	private static List<String> takeCodes(Connection c, String site, String type, int number) throws SQLException {
		synchronized (BillEndpoints.class) {
			List<Map<String, Object>> stocks = Backend.rows(c, true, "select ID, PREFIX, NEXT_NO, END_NO from TAB_BILL_STOCK"
					+ " where USE_SITE_CODE = ? and BILL_TYPE = ? and NEXT_NO <= END_NO order by ID", site, type);
			List<String> codes = new ArrayList<String>();
			for (Map<String, Object> s : stocks) {
				long next = ((Number) s.get("NEXT_NO")).longValue();
				long end = ((Number) s.get("END_NO")).longValue();
				long take = Math.min(number - codes.size(), end - next + 1);
				for (long i = 0; i < take; i++) {
					codes.add(s.get("PREFIX") + String.valueOf(next + i));
				}
				if (codes.size() == number) {
					break;
				}
			}
			if (codes.size() < number || number <= 0) {
				return null;
			}
			int rest = number;
			for (Map<String, Object> s : stocks) {
				long next = ((Number) s.get("NEXT_NO")).longValue();
				long take = Math.min(rest, ((Number) s.get("END_NO")).longValue() - next + 1);
				Backend.update(c, "update TAB_BILL_STOCK set NEXT_NO = ? where ID = ?", next + take, s.get("ID"));
				rest -= take;
				if (rest == 0) {
					break;
				}
			}
			return codes;
		}
	}

	// ---- 地址 ----

	/** 智能解析：从一段收件信息中取出电话、省市区（按区县表）、详细地址和收件人 */
	static Object analysisAddr(Backend.Request r, Connection c) throws Exception {
		String text = r.get("address") == null ? "" : r.get("address").trim();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Matcher m = PHONE.matcher(text);
		if (m.find()) {
			data.put("phone", m.group(1));
			text = text.substring(0, m.start()) + " " + text.substring(m.end());
		}
		Map<String, Object> county = county(c, text);
		if (county == null) {
			return Backend.message(Backend.FAILED, "未能识别地址", null);
		}
		String name = null;
		String detail = null;
		for (String part : text.split("[\\s,，;；:：]+")) {
			if (part.isEmpty()) {
				continue;
			}
			int at = part.indexOf((String) county.get("COUNTY_NAME"));
			if (at >= 0) {
				detail = part.substring(at + ((String) county.get("COUNTY_NAME")).length());
			} else if (name == null) {
				name = part;
			}
		}
		data.put("name", name);
		data.put("prov", county.get("PROVINCE"));
		data.put("city", county.get("CITY_NAME"));
		data.put("area", county.get("COUNTY_NAME"));
		data.put("address", detail);
		return Backend.message(Backend.SUCCESS, "解析成功", data);
	}

	/** 地址服务：地址所在区县的网点的目的地，{success, msg, areaInfo:{name}} */
	static Object destinationByAddress(Backend.Request r, Connection c) throws Exception {
		String address = r.get("address") == null ? "" : r.get("address");
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		Map<String, Object> county = county(c, address);
		List<Map<String, Object>> dest = county == null ? new ArrayList<Map<String, Object>>()
				: Backend.rows(c, true, "select d.DESTINATION_NAME from TAB_DESTINATION d join TAB_SITE s on s.SITE_CODE = d.SITE_CODE"
						+ " where s.COUNTY = ? and s.CITY = ? and d.BL_OPEN = 1 order by d.DESTINATION_CODE",
						county.get("COUNTY_NAME"), county.get("CITY_NAME"));
		if (dest.isEmpty()) {
			reply.put("success", "false");
			reply.put("msg", "未匹配到目的地");
			return reply;
		}
		Map<String, Object> area = new LinkedHashMap<String, Object>();
		area.put("name", dest.get(0).get("DESTINATION_NAME"));
		reply.put("success", "true");
		reply.put("msg", "匹配成功");
		reply.put("areaInfo", area);
		return reply;
	}

	/** 文本中出现的区县（省或市也出现者优先） */
	private static Map<String, Object> county(Connection c, String text) throws SQLException {
		Map<String, Object> found = null;
		for (Map<String, Object> row : Backend.rows(c, true, "select PROVINCE, CITY_NAME, COUNTY_NAME from TAB_COUNTY order by COUNTY_CODE")) {
			if (!text.contains(String.valueOf(row.get("COUNTY_NAME")))) {
				continue;
			}
			if (text.contains(String.valueOf(row.get("CITY_NAME"))) || text.contains(String.valueOf(row.get("PROVINCE")))) {
				return row;
			}
			if (found == null) {
				found = row;
			}
		}
		return found;
	}

	// ---- 存储函数（H2 的 alias） ----

	/**
	 * Calc_Price(费用名, 重量, 重量2, 收方编码, 付方编码, 目的地编码, 快件类型, 全部, 物品类型, 派送方式, 日期)：
	 * 价格表中最具体的一条（目的地、快件类型、物品类型、派送方式为空者为任意）：首重价 + 超出首重的整公斤数 × 续重单价；无价为 0
	 */
	public static double calcPrice(Connection c, String fee, String weight, String weight2, String receive, String pay,
			String dest, String kind, String all, String goods, String mode, String date) throws SQLException {
		List<Map<String, Object>> rows = Backend.rows(c, true, "select FIRST_WEIGHT, FIRST_PRICE, ADD_PRICE from TAB_PRICE_RULE"
				+ " where FEE_NAME = ? and (RECEIVE_CODE is null or RECEIVE_CODE = ?) and (PAY_CODE is null or PAY_CODE = ?)"
				+ " and (DESTINATION_CODE is null or DESTINATION_CODE = ?) and (SOON_PIECE_TYPE is null or SOON_PIECE_TYPE = ?)"
				+ " and (GOODS_TYPE is null or GOODS_TYPE = ?) and (DISPATCH_MODE is null or DISPATCH_MODE = ?)"
				+ " and coalesce(to_date(?, 'yyyy-mm-dd hh24:mi:ss'), sysdate) between START_DATE and END_DATE"
				+ " order by nvl2(DESTINATION_CODE, 1, 0) + nvl2(SOON_PIECE_TYPE, 1, 0) + nvl2(GOODS_TYPE, 1, 0) + nvl2(DISPATCH_MODE, 1, 0)"
				+ " + nvl2(PAY_CODE, 1, 0) desc, ID fetch first 1 rows only",
				fee, receive, pay, dest, kind, goods, mode, Backend.empty(date) ? null : date);
		if (rows.isEmpty()) {
			return 0;
		}
		BigDecimal w = new BigDecimal(Backend.empty(weight) ? "0" : weight.trim());
		BigDecimal first = (BigDecimal) rows.get(0).get("FIRST_WEIGHT");
		BigDecimal over = w.subtract(first).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
		return ((BigDecimal) rows.get(0).get("FIRST_PRICE")).add(over.multiply((BigDecimal) rows.get(0).get("ADD_PRICE"))).doubleValue();
	}

	/** F_GET_VOLWEIGHT(体积立方米, 寄件网点, 派件网点, 日期)：体积 × 每立方米公斤数（网点对的规则优先于通用规则） */
	public static double volumeWeight(Connection c, String volume, String site, String dispatchSite, java.sql.Timestamp date) throws SQLException {
		Object rate = Backend.value(c, "select KG_PER_CUBE from TAB_VOLUME_RULE where (SITE_CODE is null or SITE_CODE = ?)"
				+ " and (DISPATCH_SITE_CODE is null or DISPATCH_SITE_CODE = ?)"
				+ " order by nvl2(SITE_CODE, 1, 0) + nvl2(DISPATCH_SITE_CODE, 1, 0) desc fetch first 1 rows only", site, dispatchSite);
		BigDecimal v = new BigDecimal(Backend.empty(volume) ? "0" : volume.trim());
		return rate == null ? 0 : v.multiply(new BigDecimal(rate.toString())).doubleValue();
	}

	/** F_CHECK_BALANCE_ACCOUNT(网点, 员工)：可以录单为 "1"，否则为原因（网点账户未开户或余额低于警戒金额，承包区账户余额不足） */
	public static String checkBalanceAccount(Connection c, String site, String emp) throws SQLException {
		List<Map<String, Object>> account = Backend.rows(c, true, "select CUR_MONEY, WATCH_MONEY from TAB_BALANCE_ACCOUNT"
				+ " where SITE_NAME_CODE = ? and BL_OPEN = '1'", site);
		if (account.isEmpty()) {
			return "该网点或承包区的所属网点预付款账户未开户，无法进行操作";
		}
		if (((BigDecimal) account.get(0).get("CUR_MONEY")).compareTo((BigDecimal) account.get(0).get("WATCH_MONEY")) < 0) {
			return "该网点预付款账户余额不足，无法进行操作";
		}
		List<Map<String, Object>> emp2 = Backend.rows(c, true, "select CUR_MONEY, WATCH_MONEY from TAB_BALANCE_ACCOUNT_EMP"
				+ " where SITE_NAME_CODE = ? and BL_OPEN = '1'", emp);
		if (!emp2.isEmpty() && ((BigDecimal) emp2.get(0).get("CUR_MONEY")).compareTo((BigDecimal) emp2.get(0).get("WATCH_MONEY")) < 0) {
			return "该承包区的预付款账户余额不足，无法进行操作";
		}
		return "1";
	}

	/** f_get_ReturnBill_code(个数, 类型)：从总部（88888）的回单号段领号；不足时为空 */
	public static String returnBillCode(Connection c, String count, String type) throws SQLException {
		List<String> codes = takeCodes(c, "88888", "回单", Backend.empty(count) ? 1 : Integer.parseInt(count.trim()));
		return codes == null ? null : String.join(";", codes);
	}

	// ---- 小工具 ----

	private static String text(JsonObject row, String name) {
		JsonElement e = row.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String first(String... values) {
		for (String v : values) {
			if (!Backend.empty(v) && !"null".equals(v)) {
				return v;
			}
		}
		return null;
	}

	private static String nullIfEmpty(String v) {
		return Backend.empty(v) || "null".equals(v) ? null : v;
	}

	/** 数字文本（空或非数字为 null） */
	private static String number(String v) {
		if (Backend.empty(v)) {
			return null;
		}
		try {
			return new BigDecimal(v.trim()).toPlainString();
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
