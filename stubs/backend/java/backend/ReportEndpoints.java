/*
 * Part of the backend stand-in (see Backend): the reports and the problem replies. Every figure is
 * computed from the waybill (TAB_BILL), scan (TAB_SCAN_REC / _COME / _DISP), sign (TAB_SCAN_SIGN),
 * problem (TAB_PROBLEM), picture (TAB_PIC) and fine (TAB_FINE) tables; sites and employees are
 * named by the app (siteName, empName) and looked up in TAB_SITE / TAB_EMPLOYEE.
 *   m8/siteBusinessDayReports.do  a site's business day (startDate..endDate, yyyy-MM-dd HH:mm:ss):
 *                   received bills (receive scans) and dispatched bills (dispatch scans) with their
 *                   pieces, weights, goods payments, freight, monthly and to-pay freight.
 *   m8/operationsRateHZ.do  a site's rates of a day (dates): of the bills due at the site that day
 *                   (dispatch site, registered by then, not signed before), single- and multi-piece,
 *                   the shares with a problem registered by the site that day, arrived, dispatched;
 *                   receives / signs of the day with a picture; fined bills of the day.
 *   m8/modeAccount.do       an employee's monthly-settled bills received in startDate..endDate per
 *                   customer, with their return bills (R_BILLCODE) and freight.
 *   m8/dayrecdisphz.do      an employee's receives and dispatches per day of startDate..endDate, with
 *                   the commission of TAB_COMMISSION (the employee's share of the freight).
 *   m8/kdyjdshz.do / m8/sendDSSIGNHZ.do  an employee's / a site's received and dispatched bills in
 *                   startDate..endDate and how many of the dispatched ones are signed: one row.
 *   m8/whfproblem.do        problems notified to the site, registered in startDate..endDate, not replied.
 *   m8/hfproblems.do        reply (reversion, reversionMan) to the bill's unreplied problems.
 *   m8/qryProReason.do      all problems notified to the site with their reply (problemReason).
 *   m8/updateReason.do      the site's reply (reason, by empName) to the bill's unreplied problems.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReportEndpoints {

	/** 运单合计：单数、件数、代收货款、运费、月结运费、重量、到付运费 */
	private static final String TOTALS = "select count(*), sum(PIECE_NUMBER), sum(GOODS_PAYMENT), sum(FREIGHT),"
			+ " sum(case when PAYMENT_TYPE = '月结' then FREIGHT end), sum(SETTLEMENT_WEIGHT),"
			+ " sum(case when PAYMENT_TYPE = '到付' then FREIGHT end) from TAB_BILL where BILL_CODE in (select BILL_CODE from ";

	static void register(Backend b) {
		b.on("m8/siteBusinessDayReports.do", ReportEndpoints::businessDay);
		b.on("m8/operationsRateHZ.do", ReportEndpoints::operationsRate);
		b.on("m8/modeAccount.do", ReportEndpoints::modeAccount);
		b.on("m8/dayrecdisphz.do", ReportEndpoints::daySales);
		b.on("m8/kdyjdshz.do", (r, c) -> signSummary(r, c, true));
		b.on("m8/sendDSSIGNHZ.do", (r, c) -> signSummary(r, c, false));
		b.on("m8/whfproblem.do", ReportEndpoints::noReplyProblems);
		b.on("m8/hfproblems.do", (r, c) -> reply(c, r.get("billCode"), null, r.get("reversion"), r.get("reversionMan")));
		b.on("m8/qryProReason.do", ReportEndpoints::problems);
		b.on("m8/updateReason.do", (r, c) -> reply(c, r.get("billCode"), r.get("siteName"), r.get("reason"), r.get("empName")));
	}

	/** 日营业报表 */
	static Object businessDay(Backend.Request r, Connection c) throws Exception {
		Object site = siteCode(c, r.get("siteName"));
		if (site == null) {
			return Backend.message(Backend.FAILED, "网点不存在", null);
		}
		Timestamp from = Timestamp.valueOf(r.get("startDate").trim());
		Timestamp to = Timestamp.valueOf(r.get("endDate").trim());
		String window = " where SCAN_SITE_CODE = ? and SCAN_DATE >= ? and SCAN_DATE < ?)";
		BigDecimal[] rec = totals(c, TOTALS + "TAB_SCAN_REC" + window, site, from, to);
		BigDecimal[] disp = totals(c, TOTALS + "TAB_SCAN_DISP" + window, site, from, to);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("recDates", r.get("endDate").trim().substring(0, 10));
		row.put("recCounts", text(rec[0]));
		row.put("recPieces", text(rec[1]));
		row.put("recGoodsPayments", text(rec[2]));
		row.put("recfreights", text(rec[3]));
		row.put("recModes", text(rec[4]));
		row.put("recWeighs", text(rec[5]));
		row.put("recTopayments", text(rec[6]));
		row.put("dispCounts", text(disp[0]));
		row.put("dispGoodsPayments", text(disp[2]));
		row.put("dispTopayments", text(disp[6]));
		row.put("dispTopaymentModes", text(disp[4]));
		row.put("dispWeights", text(disp[5]));
		return Backend.message(Backend.SUCCESS, "查询成功", list(row));
	}

	/** 运营考核 */
	static Object operationsRate(Backend.Request r, Connection c) throws Exception {
		Object site = siteCode(c, r.get("siteName"));
		if (site == null) {
			return Backend.message(Backend.FAILED, "网点不存在", null);
		}
		LocalDate day = LocalDate.parse(r.get("dates").trim());
		Timestamp from = start(day);
		Timestamp to = start(day.plusDays(1));
		// 当天应在本网点的运单：派送网点为本网点，当天结束前已录，当天之前未签收
		String due = " from TAB_BILL b where b.DISPATCH_SITE_CODE = ? and b.REGISTER_DATE < ?"
				+ " and b.BILL_CODE not in (select BILL_CODE from TAB_SCAN_SIGN where SIGN_DATE < ?)";
		String shares = "select count(*),"
				+ " sum(case when exists (select 1 from TAB_PROBLEM p where p.BILL_CODE = b.BILL_CODE and p.REGISTER_SITE_CODE = ?"
				+ " and p.REGISTER_DATE >= ? and p.REGISTER_DATE < ?) then 1 else 0 end),"
				+ " sum(case when exists (select 1 from TAB_SCAN_COME s where s.BILL_CODE = b.BILL_CODE and s.SCAN_SITE_CODE = ?"
				+ " and s.SCAN_DATE < ?) then 1 else 0 end),"
				+ " sum(case when exists (select 1 from TAB_SCAN_DISP s where s.BILL_CODE = b.BILL_CODE and s.SCAN_SITE_CODE = ?"
				+ " and s.SCAN_DATE < ?) then 1 else 0 end)" + due;
		BigDecimal[] single = totals(c, shares + " and b.PIECE_NUMBER <= 1", site, from, to, site, to, site, to, site, to, from);
		BigDecimal[] multi = totals(c, shares + " and b.PIECE_NUMBER > 1", site, from, to, site, to, site, to, site, to, from);
		String siteName = r.get("siteName").trim();
		BigDecimal[] recPics = totals(c, "select count(distinct s.BILL_CODE), count(distinct case when exists (select 1 from TAB_PIC p"
				+ " where p.KIND = 'rec' and p.SITE = ? and p.FILE_NAME like s.BILL_CODE || '%') then s.BILL_CODE end)"
				+ " from TAB_SCAN_REC s where s.SCAN_SITE_CODE = ? and s.SCAN_DATE >= ? and s.SCAN_DATE < ?", siteName, site, from, to);
		BigDecimal[] signPics = totals(c, "select count(distinct s.BILL_CODE), count(distinct case when exists (select 1 from TAB_PIC p"
				+ " where p.KIND = 'sign' and p.SITE = ? and p.FILE_NAME like s.BILL_CODE || '%') then s.BILL_CODE end)"
				+ " from TAB_SCAN_SIGN s where s.SCAN_SITE_CODE = ? and s.SIGN_DATE >= ? and s.SIGN_DATE < ?", siteName, site, from, to);
		BigDecimal[] fines = totals(c, "select count(distinct BILL_CODE) from TAB_FINE where SITE_CODE = ?"
				+ " and REGISTER_DATE >= ? and REGISTER_DATE < ?", site, from, to);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("rateDate", day.toString());
		row.put("siteName", siteName);
		row.put("billRate1", rate(single[1], single[0]));
		row.put("billRate2", rate(multi[1], multi[0]));
		row.put("comeRate1", rate(single[2], single[0]));
		row.put("comeRate2", rate(multi[2], multi[0]));
		row.put("sendRate1", rate(single[3], single[0]));
		row.put("sendRate2", rate(multi[3], multi[0]));
		row.put("sendPicRate", rate(recPics[1], recPics[0]));
		row.put("dispPicRate", rate(signPics[1], signPics[0]));
		row.put("fineRate", rate(fines[0], single[0].add(multi[0])));
		return Backend.message(Backend.SUCCESS, "查询成功", list(row));
	}

	/** 月结账单：员工收件的月结运单，按客户 */
	static Object modeAccount(Backend.Request r, Connection c) throws Exception {
		Object site = siteCode(c, r.get("siteName"));
		Object emp = site == null ? null : empCode(c, r.get("empName"), site);
		if (emp == null) {
			return Backend.message(Backend.FAILED, "网点或员工不存在", null);
		}
		LocalDate first = LocalDate.parse(r.get("startDate").trim());
		LocalDate last = LocalDate.parse(r.get("endDate").trim());
		List<Map<String, Object>> rows = Backend.rows(c, true, "select cu.CUSTOMER_CODE, b.CUSTOMER_NAME, count(*) as SEND_PIECE,"
				+ " sum(b.FREIGHT) as SEND_FREIGHT, count(rb.BILL_CODE) as DISP_PIECE, sum(rb.FREIGHT) as DISP_FREIGHT"
				+ " from TAB_BILL b left join TAB_BILL rb on rb.BILL_CODE = b.R_BILLCODE"
				+ " left join TAB_BILL_CUSTOMER cu on cu.CUSTOMER_NAME = b.CUSTOMER_NAME"
				+ " where b.PAYMENT_TYPE = '月结' and b.BILL_CODE in (select BILL_CODE from TAB_SCAN_REC where SCAN_SITE_CODE = ?"
				+ " and SCAN_MAN_CODE = ? and SCAN_DATE >= ? and SCAN_DATE < ?)"
				+ " group by cu.CUSTOMER_CODE, b.CUSTOMER_NAME order by cu.CUSTOMER_CODE",
				site, emp, start(first), start(last.plusDays(1)));
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			BigDecimal send = number(row.get("SEND_FREIGHT"));
			BigDecimal back = number(row.get("DISP_FREIGHT"));
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("customerCode", row.get("CUSTOMER_CODE"));
			m.put("customerName", row.get("CUSTOMER_NAME"));
			m.put("sendPiece", text(number(row.get("SEND_PIECE"))));
			m.put("sendFirgtht", text(send));
			m.put("dispPiece", text(number(row.get("DISP_PIECE"))));
			m.put("dispFirght", text(back));
			m.put("dispfreight", text(send.add(back)));
			m.put("years", first.toString().substring(0, 7));
			data.add(m);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	/** 日收派提成：员工每天的收件与派件及提成 */
	static Object daySales(Backend.Request r, Connection c) throws Exception {
		Object site = siteCode(c, r.get("siteName"));
		Object emp = site == null ? null : empCode(c, r.get("empName"), site);
		if (emp == null) {
			return Backend.message(Backend.FAILED, "网点或员工不存在", null);
		}
		BigDecimal[] rates = totals(c, "select max(REC_RATE), max(DISP_RATE) from TAB_COMMISSION where SITE_CODE = ?", site);
		String window = " where SCAN_SITE_CODE = ? and SCAN_MAN_CODE = ? and SCAN_DATE >= ? and SCAN_DATE < ?)";
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		LocalDate last = LocalDate.parse(r.get("endDate").trim());
		for (LocalDate day = LocalDate.parse(r.get("startDate").trim()); !day.isAfter(last); day = day.plusDays(1)) {
			BigDecimal[] rec = totals(c, TOTALS + "TAB_SCAN_REC" + window, site, emp, start(day), start(day.plusDays(1)));
			BigDecimal[] disp = totals(c, TOTALS + "TAB_SCAN_DISP" + window, site, emp, start(day), start(day.plusDays(1)));
			BigDecimal recEmp = rec[3].multiply(rates[0]);
			BigDecimal dispEmp = disp[3].multiply(rates[1]);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("recNames", r.get("empName").trim());
			m.put("recdts", day.toString());
			m.put("recPieces", text(rec[1]));
			m.put("recweights", text(rec[5]));
			m.put("recpayments", text(rec[2]));
			m.put("recmonths", text(rec[4]));
			m.put("rectopays", text(rec[6]));
			m.put("recgoodss", text(rec[0]));
			m.put("recemps", text(recEmp));
			m.put("recmoneyGains", text(rec[3].subtract(recEmp)));
			m.put("dispPieces", text(disp[1]));
			m.put("dispweights", text(disp[5]));
			m.put("dispPayments", text(disp[2]));
			m.put("dispmonths", text(disp[4]));
			m.put("disptopays", text(disp[6]));
			m.put("dispgoods", text(disp[0]));
			m.put("dispmoneyEmps", text(dispEmp));
			m.put("dispmoneyGains", text(disp[3].subtract(dispEmp)));
			data.add(m);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", data);
	}

	/** 寄派件签收汇总：员工（byEmployee）或网点在时段内收件、派件的单数，派件中已签收、未签收的单数 */
	static Object signSummary(Backend.Request r, Connection c, boolean byEmployee) throws Exception {
		Object site = siteCode(c, r.get("siteName"));
		Object emp = site == null || !byEmployee ? null : empCode(c, r.get("empName"), site);
		if (site == null || (byEmployee && emp == null)) {
			return Backend.message(Backend.FAILED, "网点或员工不存在", null);
		}
		Timestamp from = start(LocalDate.parse(r.get("startDate").trim()));
		Timestamp to = start(LocalDate.parse(r.get("endDate").trim()).plusDays(1));
		String window = " where SCAN_SITE_CODE = ? and SCAN_DATE >= ? and SCAN_DATE < ?" + (byEmployee ? " and SCAN_MAN_CODE = ?" : "");
		Object[] args = byEmployee ? new Object[] {site, from, to, emp} : new Object[] {site, from, to};
		BigDecimal[] rec = totals(c, "select count(distinct BILL_CODE) from TAB_SCAN_REC" + window, args);
		BigDecimal[] disp = totals(c, "select count(distinct BILL_CODE), count(distinct case when BILL_CODE in"
				+ " (select BILL_CODE from TAB_SCAN_SIGN) then BILL_CODE end) from TAB_SCAN_DISP" + window, args);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("dates", r.get("endDate").trim());
		if (!byEmployee) {
			m.put("siteName", r.get("siteName").trim());
		}
		m.put("sendCounts", text(rec[0]));
		m.put("recCountsSign", text(disp[1]));
		m.put("recWeisignCount", text(disp[0].subtract(disp[1])));
		m.put("dispCounts", text(disp[0]));
		m.put("empName", byEmployee ? r.get("empName").trim() : "");
		return Backend.message(Backend.SUCCESS, "查询成功", list(m));
	}

	/** 未回复问题件 */
	static Object noReplyProblems(Backend.Request r, Connection c) throws Exception {
		return Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, false, "select NOTIFY_SITE as \"sendSite\","
				+ " BILL_CODE as \"billCode\", PROBLEM_REASON as \"problemCause\", PROBLEM_TYPE as \"type\","
				+ " REGISTER_SITE as \"registerSite\", REGISTER_MAN as \"registerMan\","
				+ " to_char(REGISTER_DATE, 'yyyy-mm-dd hh24:mi:ss') as \"registerDate\" from TAB_PROBLEM"
				+ " where NOTIFY_SITE = ? and REVERSION is null and REGISTER_DATE >= ? and REGISTER_DATE < ?"
				+ " order by REGISTER_DATE desc", trim(r.get("siteName")), start(LocalDate.parse(r.get("startDate").trim())),
				start(LocalDate.parse(r.get("endDate").trim()).plusDays(1))));
	}

	/** 问题件查询：通知本网点的问题件及其回复，登记时间先后 */
	static Object problems(Backend.Request r, Connection c) throws Exception {
		return Backend.message(Backend.SUCCESS, "查询成功", Backend.rows(c, false, "select BILL_CODE as \"billCode\","
				+ " NOTIFY_SITE as \"sendSite\", PROBLEM_TYPE as \"type\", PROBLEM_REASON as \"remark\","
				+ " REVERSION as \"problemReason\", REVERSION_MAN as \"reversionMan\", REGISTER_SITE as \"registerSite\""
				+ " from TAB_PROBLEM where NOTIFY_SITE = ? order by REGISTER_DATE", trim(r.get("siteName"))));
	}

	/** 回复运单的未回复问题件（site 不为空时只回复通知该网点的） */
	static Object reply(Connection c, String billCode, String site, String reversion, String man) throws Exception {
		if (Backend.empty(billCode) || Backend.empty(reversion)) {
			return Backend.message(Backend.FAILED, "单号和回复内容不能为空", null);
		}
		String sql = "update TAB_PROBLEM set REVERSION = ?, REVERSION_MAN = ?, REVERSION_DATE = sysdate"
				+ " where BILL_CODE = ? and REVERSION is null";
		int n = site == null ? Backend.update(c, sql, reversion.trim(), man, billCode.trim())
				: Backend.update(c, sql + " and NOTIFY_SITE = ?", reversion.trim(), man, billCode.trim(), site.trim());
		return n == 0 ? Backend.message(Backend.FAILED, "该单号没有未回复的问题件", null)
				: Backend.message(Backend.SUCCESS, "回复成功", null);
	}

	// ---- 小工具 ----

	private static Object siteCode(Connection c, String siteName) throws SQLException {
		return Backend.value(c, "select SITE_CODE from TAB_SITE where SITE_NAME = ?", trim(siteName));
	}

	private static Object empCode(Connection c, String empName, Object site) throws SQLException {
		return Backend.value(c, "select min(EMPLOYEE_CODE) from TAB_EMPLOYEE where EMPLOYEE_NAME = ? and OWNER_SITE_CODE = ?",
				trim(empName), site);
	}

	/** 查询的第一行的各列为数（空为 0） */
	private static BigDecimal[] totals(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				BigDecimal[] values = new BigDecimal[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < values.length; i++) {
					values[i] = number(rs.getObject(i + 1));
				}
				return values;
			}
		}
	}

	private static BigDecimal number(Object v) {
		return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
	}

	/** 数的文字，如 4.5、12、0 */
	private static String text(BigDecimal v) {
		return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
	}

	/** 百分比，取整，如 33%；分母为 0 时 0% */
	private static String rate(BigDecimal part, BigDecimal whole) {
		return whole.signum() == 0 ? "0%"
				: part.multiply(BigDecimal.valueOf(100)).divide(whole, 0, RoundingMode.HALF_UP).toPlainString() + "%";
	}

	private static Timestamp start(LocalDate day) {
		return Timestamp.valueOf(day.atStartOfDay());
	}

	private static String trim(String s) {
		return s == null ? null : s.trim();
	}

	private static List<Map<String, Object>> list(Map<String, Object> row) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(row);
		return list;
	}
}
