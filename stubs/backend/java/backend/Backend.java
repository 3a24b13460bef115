/*
 * Backend stand-in (test code, not part of the app). The app's backend (its fixed server addresses
 * with their *.do endpoints and the SQL gateway) can't be had, so this small server replaces it on
 * this machine: the JDK's com.sun.net.httpserver on one port, over an embedded H2 database in Oracle
 * mode whose schema and seed data are the files backend/schema.sql and backend/seed.sql beside it.
 * Each endpoint answers by really reading and writing those tables. Requests are routed by the path
 * after the context root (m8/login.do, pic/uploadRecPic.do, qryDATABASE_INTERFACE.do, ...) whatever
 * host, context root or doubled slash the app used.
 *
 * Start: java backend.Backend <port>   or, from tests, Backend.start(port) (0 = a free port).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

	/** 成功 */
	static final int SUCCESS = 4;
	/** 失败 */
	static final int FAILED = 5;

	private static final AtomicInteger DATABASES = new AtomicInteger();

	/** 一个接口：按请求参数读写数据库，返回要回复的对象（转为 JSON）、字符串或字节；null 为 404 */
	interface Endpoint {
		Object answer(Request request, Connection c) throws Exception;
	}

	/** 一次请求：参数（查询串、表单或 multipart 的文本部分）、上传的文件和请求的主机 */
	static class Request {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		String host;
		String route;

		String get(String name) {
			return params.get(name);
		}
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final String jdbcUrl;
	private final Connection keeper;
	final Gson gson = new Gson();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	private Backend(int port) throws Exception {
		jdbcUrl = "jdbc:h2:mem:backend" + DATABASES.incrementAndGet() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		keeper = DriverManager.getConnection(jdbcUrl);
		try (Statement st = keeper.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-bill.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-bill.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-sign.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-sign.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-query.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-query.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-print.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-print.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-order.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-order.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/schema-report.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM 'classpath:/backend/seed-report.sql' CHARSET 'UTF-8'");
		}
		Gateway.register(this);
		StartEndpoints.register(this);
		ScanEndpoints.register(this);
		BillEndpoints.register(this);
		SignEndpoints.register(this);
		QueryEndpoints.register(this);
		PrintEndpoints.register(this);
		OrderEndpoints.register(this);
		ReportEndpoints.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		executor = Executors.newFixedThreadPool(8);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** 在给定端口启动（0 为任一空闲端口） */
	public static Backend start(int port) throws Exception {
		return new Backend(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 本服务的地址，可作为 server.url */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		try {
			try (Statement st = keeper.createStatement()) {
				st.execute("SHUTDOWN");
			}
			keeper.close();
		} catch (SQLException e) {
			// already closed
		}
	}

	/** 直接连到数据库 */
	public Connection connect() throws SQLException {
		return DriverManager.getConnection(jdbcUrl);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Backend backend = start(port);
		System.out.println("backend stand-in listening on " + backend.getUrl());
	}

	/** 登记一个接口，路径为上下文根之后的部分，例如 m8/login.do；apk/* 为 apk/ 下的任一路径 */
	void on(String route, Endpoint endpoint) {
		endpoints.put(route, endpoint);
	}

	/** 上下文根之后的路径：去掉空段（双斜杠）和第一段 */
	static String route(String path) {
		StringBuilder sb = new StringBuilder();
		String[] parts = path.split("/");
		boolean root = true;
		for (String part : parts) {
			if (part.isEmpty()) {
				continue;
			}
			if (root) {
				root = false;
				continue;
			}
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(part);
		}
		return sb.toString();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		byte[] body;
		try {
			String route = route(exchange.getRequestURI().getRawPath());
			Endpoint endpoint = endpoints.get(route);
			if (endpoint == null && route.indexOf('/') > 0) {
				endpoint = endpoints.get(route.substring(0, route.indexOf('/') + 1) + "*");
			}
			Request request = readRequest(exchange);
			if (endpoint == null) {
				code = 404;
				body = ("no endpoint " + route).getBytes(StandardCharsets.UTF_8);
			} else {
				request.route = route;
				Object reply;
				try (Connection c = connect()) {
					reply = endpoint.answer(request, c);
				}
				if (reply == null) {
					code = 404;
					body = ("not found " + route).getBytes(StandardCharsets.UTF_8);
				} else if (reply instanceof byte[]) {
					body = (byte[]) reply;
				} else {
					body = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Throwable t) {
			code = 500;
			body = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Request readRequest(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, request.params);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Multipart.parse(body, type, request);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), request.params);
		}
		return request;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---- 回复与查询的小工具 ----

	/** entity.Message 的形状：{stauts, msg, data} */
	static Map<String, Object> message(int stauts, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stauts", stauts);
		m.put("msg", msg);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	/**
	 * 执行查询，每行为 列标签 -> 值；upper 时标签转大写（网关的行），否则保持别名原样（"siteCode"）。
	 * 字符列的空值回 ""，其他空值不回；日期为 yyyy-MM-dd HH:mm:ss。
	 */
	static List<Map<String, Object>> rows(Connection c, boolean upper, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			if (!ps.execute()) {
				return new ArrayList<Map<String, Object>>();
			}
			try (ResultSet rs = ps.getResultSet()) {
				return readRows(rs, upper);
			}
		}
	}

	static List<Map<String, Object>> readRows(ResultSet rs, boolean upper) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		ResultSetMetaData md = rs.getMetaData();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String label = upper ? md.getColumnLabel(i).toUpperCase() : md.getColumnLabel(i);
				int type = md.getColumnType(i);
				Object value;
				if (type == Types.DATE || type == Types.TIMESTAMP || type == Types.TIMESTAMP_WITH_TIMEZONE) {
					Timestamp ts = rs.getTimestamp(i);
					value = ts == null ? null : format.format(ts);
				} else {
					value = rs.getObject(i);
				}
				if (value instanceof Clob) {
					Clob clob = (Clob) value;
					value = clob.getSubString(1, (int) clob.length());
				} else if (value instanceof BigDecimal) {
					value = new BigDecimal(((BigDecimal) value).stripTrailingZeros().toPlainString());
				}
				if (value == null && isText(type)) {
					value = "";
				}
				if (value != null) {
					row.put(label, value);
				}
			}
			list.add(row);
		}
		return list;
	}

	private static boolean isText(int type) {
		return type == Types.VARCHAR || type == Types.CHAR || type == Types.NVARCHAR || type == Types.NCHAR
				|| type == Types.LONGVARCHAR || type == Types.CLOB;
	}

	/** 单值查询（BLOB 为字节） */
	static Object value(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				Object v = rs.next() ? rs.getObject(1) : null;
				if (v instanceof Blob) {
					v = ((Blob) v).getBytes(1, (int) ((Blob) v).length());
				}
				return v;
			}
		}
	}

	/** 执行更新语句，返回行数 */
	static int update(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** 表的主键列（大写） */
	static List<String> primaryKey(Connection c, String table) throws SQLException {
		List<String> keys = new ArrayList<String>();
		DatabaseMetaData md = c.getMetaData();
		try (ResultSet rs = md.getPrimaryKeys(null, null, table.toUpperCase())) {
			while (rs.next()) {
				keys.add(rs.getString("COLUMN_NAME"));
			}
		}
		return keys;
	}

	/** 文本参数转为 JSON 的对象 */
	static JsonObject json(String text) {
		JsonElement e = JsonParser.parseString(text == null ? "{}" : text);
		return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
