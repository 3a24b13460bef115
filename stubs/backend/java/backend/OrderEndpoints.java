/*
 * Part of the backend stand-in (see Backend): the fee endpoints of the order/delivery/fee screens
 * (FeeApplyActivity, FeeCertainActivity). Orders and delivery tasks go through the SQL gateway.
 * Replies have the shape of asynctask.http.HttpFilter {stauts, msg, data} (4 = success); the
 * field names are those of the app's entities (ApplyType, PayType, SendDisp, UpResult, FeeApply).
 * Tables: schema-order.sql / seed-order.sql.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderEndpoints {

	static void register(Backend b) {
		b.on("m8/initfeeApplyType.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select TYPE_CODE, TYPE_NAME, TYPE_NOTE from TAB_FEE_APPLY_TYPE order by TYPE_CODE")));
		b.on("m8/initPayMode.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select MODE_NAME as \"modeName\" from TAB_PAY_MODE order by MODE_CODE")));
		b.on("m8/qrySendDispSite.do", OrderEndpoints::qrySendDispSite);
		b.on("m8/uploadFeeApply.do", OrderEndpoints::uploadFeeApply);
		b.on("m8/qryFeeApply.do", OrderEndpoints::qryFeeApply);
		b.on("m8/updateFeeApply.do", OrderEndpoints::updateFeeApply);
	}

	/** 运单 billCode 的寄件网点与派送网点；查无运单时不回 data */
	static Object qrySendDispSite(Backend.Request r, Connection c) throws Exception {
		List<Map<String, Object>> rows = Backend.rows(c, false, "select REGISTER_SITE as \"sendSite\", REGISTER_SITE_CODE as \"sendSiteCode\","
				+ " DISPATCH_SITE as \"dispatchSite\", DISPATCH_SITE_CODE as \"dispatchSiteCode\" from TAB_BILL where BILL_CODE = ?",
				r.get("billCode") == null ? "" : r.get("billCode").trim());
		if (rows.isEmpty()) {
			return Backend.message(Backend.SUCCESS, "未查询到运单", null);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", rows.get(0));
	}

	/** rec 为费用申请的 JSON 数组：逐条写入，回每条的结果 {status, msg}（"1" 成功） */
	static Object uploadFeeApply(Backend.Request r, Connection c) throws Exception {
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		JsonElement rec = JsonParser.parseString(r.get("rec") == null ? "[]" : r.get("rec"));
		for (JsonElement e : rec.getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			if (Backend.empty(text(o, "BILL_CODE"))) {
				result.put("status", "0");
				result.put("msg", "运单号为空");
			} else if (Backend.value(c, "select 1 from TAB_BILL where BILL_CODE = ?", text(o, "BILL_CODE")) == null) {
				result.put("status", "0");
				result.put("msg", "运单" + text(o, "BILL_CODE") + "不存在");
			} else if (!Backend.empty(text(o, "FEE")) && !text(o, "FEE").trim().matches("-?\\d+(\\.\\d+)?")) {
				result.put("status", "0");
				result.put("msg", "费用" + text(o, "FEE") + "不是数字");
			} else {
				Backend.update(c, "insert into TAB_FEE_APPLY (BILL_CODE, APPLY_TYPE, FEE, APPLY_SITE, APPLY_SITE_CODE, DEST_SITE, DEST_SITE_CODE,"
						+ " APPLYER, APPLY_DATE, APPLY_MEMO, OLD_VALUE, NEW_VALUE, NEW_PAYMENT_TYPE, OLD_PAYMENT_TYPE)"
						+ " values (?, ?, ?, ?, ?, ?, ?, ?, to_date(?, 'yyyy-mm-dd hh24:mi:ss'), ?, ?, ?, ?, ?)",
						text(o, "BILL_CODE"), text(o, "APPLY_TYPE"), number(text(o, "FEE")), text(o, "APPLY_SITE"), text(o, "APPLY_SITE_CODE"),
						text(o, "DEST_SITE"), text(o, "DEST_SITE_CODE"), text(o, "APPLYER"), text(o, "APPLY_DATE"), text(o, "APPLY_MEMO"),
						text(o, "OLD_VALUE"), text(o, "NEW_VALUE"), text(o, "NEW_PAYMENT_TYPE"), text(o, "OLD_PAYMENT_TYPE"));
				result.put("status", "1");
				result.put("msg", "上传成功");
			}
			results.add(result);
		}
		return Backend.message(Backend.SUCCESS, "上传完成", results);
	}

	/** 目的网点 siteName 在 startTime 至 endTime 间收到的费用申请 */
	static Object qryFeeApply(Backend.Request r, Connection c) throws Exception {
		return Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, false,
				"select BILL_CODE, APPLY_TYPE, FEE, APPLY_SITE, APPLY_SITE_CODE, DEST_SITE, DEST_SITE_CODE, APPLYER, APPLY_DATE, APPLY_MEMO,"
						+ " OLD_VALUE, NEW_VALUE, NEW_PAYMENT_TYPE, OLD_PAYMENT_TYPE, BL_CONFIRMED, DEST_CONFIRM_DATE, DEST_CONFIRMER, SAVE_DATE"
						+ " from TAB_FEE_APPLY where DEST_SITE = ?"
						+ " and APPLY_DATE between to_date(?, 'yyyy-mm-dd hh24:mi:ss') and to_date(?, 'yyyy-mm-dd hh24:mi:ss')"
						+ " order by APPLY_DATE desc",
				r.get("siteName"), trimmed(r.get("startTime")), trimmed(r.get("endTime"))));
	}

	/** 确认运单 billCode 未确认的费用申请：确认人 destConfirm、确认时间 destConfirmDate */
	static Object updateFeeApply(Backend.Request r, Connection c) throws Exception {
		int n = Backend.update(c, "update TAB_FEE_APPLY set BL_CONFIRMED = 1, DEST_CONFIRMER = ?,"
				+ " DEST_CONFIRM_DATE = to_date(?, 'yyyy-mm-dd hh24:mi:ss') where BILL_CODE = ? and BL_CONFIRMED = 0",
				r.get("destConfirm"), trimmed(r.get("destConfirmDate")), r.get("billCode"));
		if (n == 0) {
			return Backend.message(Backend.FAILED, "运单" + r.get("billCode") + "无待确认的费用申请", null);
		}
		return Backend.message(Backend.SUCCESS, "确认成功", null);
	}

	private static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static Object number(String s) {
		return Backend.empty(s) ? null : new java.math.BigDecimal(s.trim());
	}

	private static String trimmed(String s) {
		return s == null ? null : s.trim().replaceAll("\\s+", " ");
	}
}
