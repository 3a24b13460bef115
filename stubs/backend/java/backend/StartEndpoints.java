/*
 * Part of the backend stand-in (see Backend): the endpoints of the app's start (welcome, login,
 * home, settings): version check, login, password change and the base data the app loads.
 * Replies have the shape of entity.Message {stauts, msg, data} (4 = success), or of
 * asynctask.http.HttpFilter for initTabCounty.do; the field names are those of the app's entities.
 */
package backend;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

class StartEndpoints {

	/** 员工及其网点，字段名为 entity.User 的字段名 */
	static final String USER_SQL = "select e.EMPLOYEE_CODE as \"id\", e.EMPLOYEE_CODE as \"empCode\", s.SITE_CODE as \"siteCode\","
			+ " s.SITE_NAME as \"siteName\", e.BAR_PASSWORD as \"barPassword\", e.PHONE as \"phone\", e.EMPLOYEE_NAME as \"empName\","
			+ " e.DEPT_NAME as \"deptName\", e.ADDRESS as \"address\", e.CREATE_DATE as \"createDate\","
			+ " e.SEND_NOTICE_M8 as \"sendNoticeM8\", e.BL_WENYUAN as \"blWenyuan\", e.BL_EXPRESS as \"blExpress\","
			+ " to_char(e.WATCH_MONEY) as \"watchMoney\", to_char(e.CONFIRM_MONEY) as \"confirmMoney\","
			+ " s.SUPERIOR_SITE_CODE as \"superiorSiteCode\", to_char(e.CUR_MONEY_HK) as \"curMoneyHk\","
			+ " to_char(e.CONFIRM_MONEY_HK) as \"confirmMoneyHk\", to_char(e.CUR_MONEY_YFK) as \"curMoneyYFK\","
			+ " to_char(e.CONFIRM_MONEY_YFK) as \"confirmMoneyYFK\", e.EMPLOYEE_TYPE as \"type\""
			+ " from TAB_EMPLOYEE e join TAB_SITE s on s.SITE_CODE = e.OWNER_SITE_CODE"
			+ " where s.SITE_NAME = ? and e.EMPLOYEE_CODE = ? and e.BL_OPEN = 1";

	static void register(Backend b) {
		b.on("m8/checkVersion.do", StartEndpoints::checkVersion);
		b.on("m8/login.do", StartEndpoints::login);
		b.on("m8/updateEmp.do", StartEndpoints::updateEmp);
		b.on("m8/getGoodsType.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select GOODS_TYPE as \"type\", GOODS_TYPE as \"goodsName\" from TAB_GOODS_TYPE order by ID")));
		b.on("m8/getProType.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select PROBLEM as \"problemType\" from TAB_PROBLEM_TYPE order by PROBLEM_CODE")));
		b.on("apk/*", (r, c) -> Backend.value(c, "select APK_FILE from T_APP_VERSION where URL like ? order by ID desc fetch first 1 rows only",
				"%/" + r.route));
		b.on("m8/initSite.do", StartEndpoints::initSite);
		b.on("m8/initDest.do", StartEndpoints::initDest);
		b.on("m8/initCity.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select CITY_CODE as \"cityCode\", CITY_NAME as \"cityName\", PROVINCE as \"province\" from TAB_CITY order by CITY_CODE")));
		b.on("m8/curr.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select CURRENCY_CODE as \"currencyCode\", CURRENCY_NAME as \"currencyName\", to_char(EXCHANGE_RATE) as \"exchangeRate\" from T_CURRENCY order by CURRENCY_CODE")));
		b.on("m8/initTabCounty.do", (r, c) -> Backend.message(Backend.SUCCESS, "查询成功",
				Backend.rows(c, false, "select PROVINCE as \"PROVINCE\", CITY_NAME as \"CITY_NAME\", COUNTY_NAME as \"COUNTY_NAME\" from TAB_COUNTY order by COUNTY_CODE")));
	}

	/** 比较最新版本与 version：更新时 8 并给下载地址，否则 9 */
	static Object checkVersion(Backend.Request r, Connection c) throws Exception {
		List<Map<String, Object>> latest = Backend.rows(c, false,
				"select VERSION as \"version\", URL as \"url\" from T_APP_VERSION order by CREATE_DATE desc, ID desc fetch first 1 rows only");
		if (latest.isEmpty() || compareVersion(String.valueOf(latest.get(0).get("version")), r.get("version")) <= 0) {
			return Backend.message(9, "当前版本已是最新版本", null);
		}
		Map<String, Object> data = latest.get(0);
		String url = String.valueOf(data.get("url"));
		if (url.startsWith("/") && r.host != null) {
			data.put("url", "http://" + r.host + url);
		}
		return Backend.message(8, "有新版本 " + data.get("version"), data);
	}

	/** 按数字段比较版本号 */
	static int compareVersion(String a, String b) {
		String[] x = (a == null ? "0" : a).split("[^0-9]+");
		String[] y = (b == null ? "0" : b).split("[^0-9]+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	/** 网点名称 siteCode、员工号 empCode、密码 barPassword：4 并回用户（并记下设备的登录），3 为错误 */
	static Object login(Backend.Request r, Connection c) throws Exception {
		List<Map<String, Object>> users = Backend.rows(c, false, USER_SQL, r.get("siteCode"), r.get("empCode"));
		if (users.isEmpty()) {
			return Backend.message(3, "网点或员工码错误", null);
		}
		Map<String, Object> user = users.get(0);
		if (!String.valueOf(user.get("barPassword")).equals(r.get("barPassword"))) {
			return Backend.message(3, "员工码或密码错误", null);
		}
		ScanEndpoints.login(r, c, user.get("empCode"), user.get("siteCode"));
		return Backend.message(Backend.SUCCESS, "登录成功", user);
	}

	/** 修改密码：4 并回用户 */
	static Object updateEmp(Backend.Request r, Connection c) throws Exception {
		if (Backend.empty(r.get("barPassword"))) {
			return Backend.message(3, "新密码不能为空", null);
		}
		int n = Backend.update(c, "update TAB_EMPLOYEE set BAR_PASSWORD = ? where EMPLOYEE_CODE = ?"
				+ " and OWNER_SITE_CODE = (select SITE_CODE from TAB_SITE where SITE_NAME = ?)",
				r.get("barPassword"), r.get("empCode"), r.get("siteCode"));
		if (n == 0) {
			return Backend.message(3, "网点或员工码错误", null);
		}
		List<Map<String, Object>> users = Backend.rows(c, false, USER_SQL, r.get("siteCode"), r.get("empCode"));
		return Backend.message(Backend.SUCCESS, "密码修改成功", users.get(0));
	}

	/** 全部网点，或 time 之后修改过的网点 */
	static Object initSite(Backend.Request r, Connection c) throws Exception {
		String sql = "select SITE_CODE as \"siteCode\", SITE_NAME as \"siteName\", SUPERIOR_SITE as \"superiorSite\","
				+ " PROVINCE as \"province\", MODIFY_DATE as \"ModifyDate\" from TAB_SITE where BL_OPEN = 1";
		List<Map<String, Object>> sites = Backend.empty(r.get("time"))
				? Backend.rows(c, false, sql + " order by SITE_CODE")
				: Backend.rows(c, false, sql + " and MODIFY_DATE > to_date(?, 'yyyy-mm-dd hh24:mi:ss') order by SITE_CODE", r.get("time").trim());
		return Backend.message(Backend.SUCCESS, "查询成功", sites);
	}

	/** 全部目的地，或 siteName 给出的网点（或目的地名称）的目的地 */
	static Object initDest(Backend.Request r, Connection c) throws Exception {
		String sql = "select SITE_NAME as \"siteName\", DESTINATION_CODE as \"destinationCode\", SITE_CODE as \"siteCode\","
				+ " DESTINATION_NAME as \"destinationName\", DESTINATION_CENTER as \"destinationCenter\","
				+ " DEST_CENTER_CODE as \"destCenterCode\", BL_OPEN as \"blOpen\" from TAB_DESTINATION";
		List<Map<String, Object>> dests = Backend.empty(r.get("siteName"))
				? Backend.rows(c, false, sql + " order by DESTINATION_CODE")
				: Backend.rows(c, false, sql + " where SITE_NAME = ? or DESTINATION_NAME like ? order by DESTINATION_CODE",
						r.get("siteName"), "%" + r.get("siteName") + "%");
		return Backend.message(Backend.SUCCESS, "查询成功", dests);
	}
}
