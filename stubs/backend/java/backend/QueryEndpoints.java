/*
 * Part of the backend stand-in (see Backend): the endpoints of the queries and tracking screens,
 * computed from the waybills (TAB_BILL), the scans (TAB_SCAN_COME / _SEND / _DISP / _OTHER), the
 * uploaded photos (TAB_PIC, file names <bill>_<employee>.jpg) and the sites (TAB_SITE).
 *   searchBill.do     billCode: {scan: the bill's scans in time order, bill: its card, auto: []};
 *                     sendSite + beginTime + endTime: {scan: [], bill: [], auto: the bills the site
 *                     registered or sent in the range, each with its last scan}
 *   qryDispAlert.do   bills whose dispatch site is siteName that arrived there in the range and are
 *                     not yet dispatched there: {dispAlert, dispAlertAll (totals)}
 *   qryBillCount.do   bills arrived at siteName in the range: pieces of the bill (billCount) against
 *                     pieces scanned in at the site (scanCount, the bill and its sub-codes bill-n)
 *   selectSignBill.do the site's (siteCode) dispatched bills (flag 0) or registered bills (flag 1)
 *   searchSite.do     sites by province (prov), city and keyword (word: name, address, dispatch range)
 *   billpic/<GUID>    an uploaded photo's bytes (the card's PicPath, SignPicPath, ProPicPath)
 * Times come as yyyy-MM-dd HH:mm:ss (one or more spaces before the time).
 */
package backend;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QueryEndpoints {

	/** 运单卡片，字段名为 SearchBillInfoEntity 的键 */
	private static final String BILL_SQL = "select b.BILL_CODE as \"billCode\", b.REGISTER_SITE as \"sendSite\", b.DISPATCH_SITE as \"dispSite\","
			+ " b.DESTINATION as \"destination\", b.PIECE_NUMBER as \"pieceNumber\", b.SETTLEMENT_WEIGHT as \"settlementWeight\","
			+ " b.SETTLEMENT_WEIGHT as \"feeWeight\", b.VOLUME as \"volume\", b.TOPAYMENT as \"topayment\", b.GOODS_PAYMENT as \"goodsPayment\","
			+ " b.REGISTER_DATE as \"registerDate\", (select max(d.SCAN_DATE) from TAB_SCAN_DISP d where d.BILL_CODE = b.BILL_CODE) as \"dispatchDate\","
			+ " b.ACCEPT_MAN as \"acceptMan\", b.ACCEPT_MAN_PHONE as \"acceptManPhone\", b.ACCEPT_MAN_ADDRESS as \"acceptManAddress\","
			+ " b.SEND_MAN_PHONE as \"sendManPhone\","
			+ " " + photo("rec") + " as \"PicPath\", " + photo("sign") + " as \"SignPicPath\", " + photo("pro") + " as \"ProPicPath\""
			+ " from TAB_BILL b where b.BILL_CODE = ?";

	/** 单号（及其子单号 单号-n）的全部扫描，按时间 */
	private static final String SCAN_SQL = "select * from ("
			+ " select 'COME' as KIND, BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, PRE_OR_NEXT_STATION as STATION, cast(null as varchar2(100)) as PROBLEM_TYPE from TAB_SCAN_COME where BILL_CODE = ? or BILL_CODE like ?"
			+ " union all select 'SEND', BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, PRE_OR_NEXT_STATION, null from TAB_SCAN_SEND where BILL_CODE = ? or BILL_CODE like ?"
			+ " union all select 'DISP', BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, null, null from TAB_SCAN_DISP where BILL_CODE = ? or BILL_CODE like ?"
			+ " union all select 'OTHER', BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, null, PROBLEM_TYPE from TAB_SCAN_OTHER where BILL_CODE = ? or BILL_CODE like ?"
			+ ") t order by SCAN_DATE, KIND";

	/** 运单最近上传的一张某类（rec、sign、pro）照片的地址：/AndroidServiceGTKY/billpic/<GUID>；文件名为 单号_员工号.jpg 或 单号.jpg */
	private static String photo(String kind) {
		return "(select '/AndroidServiceGTKY/billpic/' || p.GUID from TAB_PIC p where p.KIND = '" + kind + "'"
				+ " and (p.FILE_NAME like b.BILL_CODE || '\\_%' escape '\\' or p.FILE_NAME like b.BILL_CODE || '.%')"
				+ " order by p.UPLOAD_DATE desc fetch first 1 rows only)";
	}

	static void register(Backend b) {
		b.on("m8/searchBill.do", QueryEndpoints::searchBill);
		b.on("m8/qryDispAlert.do", QueryEndpoints::qryDispAlert);
		b.on("m8/qryBillCount.do", QueryEndpoints::qryBillCount);
		b.on("m8/selectSignBill.do", QueryEndpoints::selectSignBill);
		b.on("m8/searchSite.do", QueryEndpoints::searchSite);
		b.on("billpic/*", (r, c) -> Backend.value(c, "select CONTENT from TAB_PIC where GUID = ?", r.route.substring("billpic/".length())));
	}

	/** 按单号：扫描记录与运单；按网点与时间：该网点录单或发件的运单 */
	static Object searchBill(Backend.Request r, Connection c) throws Exception {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String billCode = r.get("billCode");
		if (!Backend.empty(billCode)) {
			billCode = billCode.trim();
			List<Map<String, Object>> scans = scans(c, billCode);
			List<Map<String, Object>> bills = Backend.rows(c, false, BILL_SQL, billCode);
			if (scans.isEmpty() && bills.isEmpty()) {
				return Backend.message(Backend.FAILED, "没有查到运单" + billCode + "的信息", null);
			}
			for (Map<String, Object> bill : bills) {
				for (String key : new String[] { "PicPath", "SignPicPath", "ProPicPath" }) {
					String url = String.valueOf(bill.get(key));
					if (url.startsWith("/") && r.host != null) {
						bill.put(key, "http://" + r.host + url);
					}
				}
			}
			data.put("scan", scans);
			data.put("bill", bills);
			data.put("auto", new ArrayList<Object>());
			return Backend.message(Backend.SUCCESS, "查询成功", data);
		}
		String site = r.get("sendSite");
		Timestamp begin = time(r.get("beginTime"));
		Timestamp end = time(r.get("endTime"));
		if (Backend.empty(site)) {
			return Backend.message(Backend.FAILED, "请输入单号或网点", null);
		}
		if (begin == null || end == null) {
			return Backend.message(Backend.FAILED, "查询时间有误", null);
		}
		List<Map<String, Object>> auto = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Backend.rows(c, true, "select BILL_CODE from TAB_BILL where REGISTER_SITE = ? and REGISTER_DATE between ? and ?"
				+ " union select BILL_CODE from TAB_SCAN_SEND where SCAN_SITE = ? and SCAN_DATE between ? and ? order by 1",
				site, begin, end, site, begin, end)) {
			String code = String.valueOf(row.get("BILL_CODE"));
			Map<String, Object> entity = new LinkedHashMap<String, Object>();
			entity.put("billCode", code);
			List<Map<String, Object>> bill = Backend.rows(c, false, "select SETTLEMENT_WEIGHT as \"weight\", VOLUME as \"volume\","
					+ " PIECE_NUMBER as \"number\" from TAB_BILL where BILL_CODE = ?", code);
			if (!bill.isEmpty()) {
				entity.putAll(bill.get(0));
			}
			List<Map<String, Object>> scans = scans(c, code);
			if (!scans.isEmpty()) {
				entity.putAll(scans.get(scans.size() - 1));
			}
			auto.add(entity);
		}
		data.put("scan", new ArrayList<Object>());
		data.put("bill", new ArrayList<Object>());
		data.put("auto", auto);
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	/** 单号的扫描记录：{content, scanDate}，按时间 */
	private static List<Map<String, Object>> scans(Connection c, String billCode) throws Exception {
		String sub = billCode + "-%";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Backend.rows(c, true, SCAN_SQL, billCode, sub, billCode, sub, billCode, sub, billCode, sub)) {
			StringBuilder content = new StringBuilder();
			if (!billCode.equals(row.get("BILL_CODE"))) {
				content.append("子单").append(row.get("BILL_CODE")).append(" ");
			}
			content.append("【").append(row.get("SCAN_SITE")).append("】").append(row.get("SCAN_TYPE")).append("扫描");
			String kind = String.valueOf(row.get("KIND"));
			if (kind.equals("DISP")) {
				content.append("，派件员：").append(row.get("SCAN_MAN"));
			} else {
				content.append("，扫描员：").append(row.get("SCAN_MAN"));
			}
			if (kind.equals("COME") && !Backend.empty((String) row.get("STATION"))) {
				content.append("，上一站：").append(row.get("STATION"));
			} else if (kind.equals("SEND") && !Backend.empty((String) row.get("STATION"))) {
				content.append("，下一站：").append(row.get("STATION"));
			} else if (kind.equals("OTHER") && !Backend.empty((String) row.get("PROBLEM_TYPE"))) {
				content.append("，原因：").append(row.get("PROBLEM_TYPE"));
			}
			Map<String, Object> scan = new LinkedHashMap<String, Object>();
			scan.put("content", content.toString());
			scan.put("scanDate", row.get("SCAN_DATE"));
			list.add(scan);
		}
		return list;
	}

	/** 派件提醒：派送网点为 siteName、时间内到件、尚未在该网点派件的运单，及合计 */
	static Object qryDispAlert(Backend.Request r, Connection c) throws Exception {
		String site = r.get("siteName");
		Timestamp begin = time(r.get("beginTime"));
		Timestamp end = time(r.get("endTime"));
		if (Backend.empty(site) || begin == null || end == null) {
			return Backend.message(Backend.FAILED, "网点或查询时间有误", null);
		}
		List<Map<String, Object>> list = Backend.rows(c, false, "select b.BILL_CODE as \"billCode\", b.REGISTER_SITE as \"sendSite\","
				+ " b.VOLUME as \"volume\", b.SETTLEMENT_WEIGHT as \"weight\", b.PIECE_NUMBER as \"piece\", b.TOPAYMENT as \"topayment\","
				+ " b.GOODS_PAYMENT as \"goodsPayment\" from TAB_BILL b where b.DISPATCH_SITE = ?"
				+ " and exists (select 1 from TAB_SCAN_COME s where (s.BILL_CODE = b.BILL_CODE or s.BILL_CODE like b.BILL_CODE || '-%')"
				+ " and s.SCAN_SITE = ? and s.SCAN_DATE between ? and ?)"
				+ " and not exists (select 1 from TAB_SCAN_DISP d where (d.BILL_CODE = b.BILL_CODE or d.BILL_CODE like b.BILL_CODE || '-%')"
				+ " and d.SCAN_SITE = ?) order by b.BILL_CODE", site, site, begin, end, site);
		long pieces = 0;
		java.math.BigDecimal weight = java.math.BigDecimal.ZERO;
		java.math.BigDecimal volume = java.math.BigDecimal.ZERO;
		for (Map<String, Object> row : list) {
			pieces += row.get("piece") == null ? 0 : ((Number) row.get("piece")).longValue();
			weight = weight.add(row.get("weight") == null ? java.math.BigDecimal.ZERO : (java.math.BigDecimal) row.get("weight"));
			volume = volume.add(row.get("volume") == null ? java.math.BigDecimal.ZERO : (java.math.BigDecimal) row.get("volume"));
		}
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		all.put("allNumber", list.size());
		all.put("allPiece", pieces);
		all.put("allWeight", weight.toPlainString());
		all.put("allVolume", volume.toPlainString());
		List<Map<String, Object>> totals = new ArrayList<Map<String, Object>>();
		totals.add(all);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("dispAlert", list);
		data.put("dispAlertAll", totals);
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	/** 到件未齐：时间内在 siteName 到件的运单，运单件数与该网点到件扫描的件数 */
	static Object qryBillCount(Backend.Request r, Connection c) throws Exception {
		String site = r.get("siteName");
		Timestamp begin = time(r.get("startTime"));
		Timestamp end = time(r.get("endTime"));
		if (Backend.empty(site) || begin == null || end == null) {
			return Backend.message(Backend.FAILED, "网点或查询时间有误", null);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, false, "select m.CODE as \"billCode\","
				+ " b.REGISTER_SITE as \"sendSite\", m.FROM_SITE as \"fromSite\", nvl(b.PIECE_NUMBER, 1) as \"billCount\","
				+ " (select count(distinct x.BILL_CODE) from TAB_SCAN_COME x where x.SCAN_SITE = ?"
				+ " and (x.BILL_CODE = m.CODE or x.BILL_CODE like m.CODE || '-%')) as \"scanCount\""
				+ " from (select case when instr(s.BILL_CODE, '-') > 0 then substr(s.BILL_CODE, 1, instr(s.BILL_CODE, '-') - 1) else s.BILL_CODE end as CODE,"
				+ " max(s.PRE_OR_NEXT_STATION) as FROM_SITE from TAB_SCAN_COME s where s.SCAN_SITE = ? and s.SCAN_DATE between ? and ?"
				+ " group by case when instr(s.BILL_CODE, '-') > 0 then substr(s.BILL_CODE, 1, instr(s.BILL_CODE, '-') - 1) else s.BILL_CODE end) m"
				+ " left join TAB_BILL b on b.BILL_CODE = m.CODE order by m.CODE", site, site, begin, end));
	}

	/** 派件信息（flag 0：网点 siteCode 时间内派件的运单）或寄件信息（其他：网点时间内录单的运单） */
	static Object selectSignBill(Backend.Request r, Connection c) throws Exception {
		String siteCode = r.get("siteCode");
		Timestamp begin = time(r.get("startTime"));
		Timestamp end = time(r.get("endTime"));
		if (Backend.empty(siteCode) || begin == null || end == null) {
			return Backend.message(Backend.FAILED, "网点或查询时间有误", null);
		}
		List<Map<String, Object>> list = "0".equals(r.get("flag"))
				? Backend.rows(c, false, "select BILL_CODE as \"billCode\", SCAN_DATE as \"sendDate\" from TAB_SCAN_DISP"
						+ " where SCAN_SITE_CODE = ? and SCAN_DATE between ? and ? order by SCAN_DATE, BILL_CODE", siteCode, begin, end)
				: Backend.rows(c, false, "select BILL_CODE as \"billCode\", REGISTER_DATE as \"sendDate\" from TAB_BILL"
						+ " where REGISTER_SITE_CODE = ? and REGISTER_DATE between ? and ? order by REGISTER_DATE, BILL_CODE", siteCode, begin, end);
		return Backend.message(Backend.SUCCESS, "查询成功", list);
	}

	/** 区域查询：省（prov）、市（city）与关键字（word：网点名称、地址或派送范围）查网点，字段名为 AreaSearchEntity 的字段名 */
	static Object searchSite(Backend.Request r, Connection c) throws Exception {
		StringBuilder sql = new StringBuilder("select PROVINCE as \"prov\", SITE_NAME as \"site\", PHONE as \"tel\", SITE_CODE as \"siteCode\","
				+ " PRINCIPAL as \"principal\", DISPATCH_RANGE as \"dispatchRange\", NOT_DISPATCH_RANGE as \"notDispatchRange\","
				+ " to_char(nvl(BL_NOT_INPUT, 0)) as \"blNotInput\", PROVINCE || '-' || CITY || '-' || COUNTY as \"place\","
				+ " ADDRESS as \"defaultSendPlace\", REMARK as \"remark\" from TAB_SITE where 1 = 1");
		List<Object> args = new ArrayList<Object>();
		if (!Backend.empty(r.get("prov"))) {
			sql.append(" and PROVINCE like ?");
			args.add(r.get("prov").trim() + "%");
		}
		if (!Backend.empty(r.get("city"))) {
			sql.append(" and CITY like ?");
			args.add(r.get("city").trim() + "%");
		}
		if (!Backend.empty(r.get("word"))) {
			String word = "%" + r.get("word").trim() + "%";
			sql.append(" and (SITE_NAME like ? or ADDRESS like ? or DISPATCH_RANGE like ?)");
			args.add(word);
			args.add(word);
			args.add(word);
		}
		sql.append(" order by SITE_CODE");
		return Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, false, sql.toString(), args.toArray()));
	}

	/** yyyy-MM-dd HH:mm:ss（日期与时间之间可有多个空格）；有误为 null */
	private static Timestamp time(String text) {
		if (Backend.empty(text)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setLenient(false);
		try {
			return new Timestamp(format.parse(text.trim().replaceAll("\\s+", " ")).getTime());
		} catch (ParseException e) {
			return null;
		}
	}
}
