/*
 * Collects server base addresses and endpoint paths, and sends form-encoded POST requests through
 * one lazily built, pooled HttpClient that the GetJson overloads and GetJsonWithT share. Each of
 * those turns a String map into UTF-8 form fields, passes the path through ServerUrl.of and reads
 * the body only on HTTP 200. The GetJson overloads answer null for any other status or exception,
 * while GetJsonWithT throws. uploadFile sends a multipart request with its own commons-httpclient
 * instance on each call. The address lookups post through ZtdHTTPUtils to fixed URLs, except
 * getSite, which goes through GetJson; uncompress gunzips a string whose chars hold raw bytes.
 */
package com.bralaren.util;

import android.util.Log;

import com.google.gson.Gson;
import com.bralaren.asynctask.http.RequestException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	/**
	 * Shared client, created once by getHttpClient and reused by every form POST here; reach it
	 * only through that synchronized method so two threads never build two clients.
	 */
	private static HttpClient httpClient;
	/**月结--接口调用**/
	public static  final  String MONTH_KONT ="/m8/modeAccount.do";
	/**
	 * 自动查询运单接口
	 */
	public static final String AUTO_SEARCH_BILL = "http://203.0.113.1:8189/AndroidService";
	//公共服务器(API Server)
	public static final String COMMON_SERVER_IP = "http://203.0.113.2:8710/AndroidServiceGTKY/basedata";// 新正式环境
	 //查询服务器（SEARCH Server）
	public static final String LB_SEARCH_URL = "http://203.0.113.1:8189/AndroidService";
	//业务服务器
	public static final String LB_BASE_URL = "http://203.0.113.2:8710/AndroidServiceGTKY/";// 新正式环境
	//上报服务器
	public static final String LB_UPLOAD_URL = "http://203.0.113.4:8198/AndroidService";
	//稳定服务器1
	public static final String LB_BASE_URL_1 = "http://203.0.113.3:8089/AndroidService/";
	//稳定服务器2
	public static final String LB_BASE_URL_2 = "http://203.0.113.3:8089/AndroidService/";
	//稳定服务器，初始化网点使用
	public static final String LB_BASE_URL_INITSITE = "http://203.0.113.3:8089/AndroidService/";
	
	
	public static final String CURR = "/m8/curr.do";
	public static final String LOGIN = "/m8/login.do";
	public static final String SEARCH_BILL = "/m8/searchBill.do";
	public static final String SEARCH_BILL_AUTO = "/m8/searchBillAuto.do";
	public static final String SEARCH_SITE = "/m8/searchSite.do";
	public static final String INIT_SITE = "/m8/initSite.do";
	public static final String INIT_CITY = "/m8/initCity.do";
	
	
	// 下发
	public static final String QRY_PRO_SITE = "/m8/qryProSite.do";
	public static final String QRY_DISP_ALERT = "/m8/qryDispAlert.do";
	public static final String SEND_SCAN = "/m8/uploadSend.do";
	public static final String GET_NEXT_STATION = "/m8/getNextStation.do";
	// 来货
	public static final String COME_SCAN = "/m8/uploadCome.do";
	public static final String DISP_SCAN = "/m8/uploadDisp.do";
	public static final String GET_PRE_STATION = "/m8/getPreStation.do";
	// 签收
	public static final String SELECT_BILL = "/m8/selectBill.do";
	public static final String UPLOAD_RECORD = "/m8/insertBill.do";
	public static final String QrySiteVolumn = "/m8/qrySiteVolumn.do"; // 查询预达网点总量
	public static final String UPLOAD_PROBLEM = "/m8/uploadProblem.do";
	 public static final String UPLOAD_OTHER = "/m8/uploadOther.do";
	public static final String UPLOAD_SIGN = "/m8/uploadSign.do";
	public static final String UPLOAD_REC = "/m8/uploadRec.do";
	 
	// 操作报表
	public static final String REPORT_OPERATIONAL = "/m8/operationsRateHZ.do";
	public static final String REPORT_BUSSINESSDAY = "/m8/siteBusinessDayReports.do";
	
	// 操作报表 -- 未回复问题件
	public static final String REPORT_NO_REPLAY_DETAIL = "/m8/hfproblems.do"; // 明细查询
	public static final String REPORT_NO_REPALY = "/m8/whfproblem.do"; // 列表查询
	
	
	// 收款记录
	public static final String REPORT_DAY_SALESREC = "/m8/dayrecdisphz.do";
	
	public static final String SIGN_RECORD = "/m8/kdyjdshz.do";
	
	public static final String SIGN_CLER = "/m8/sendDSSIGNHZ.do";
	
	// 上传图片
	public static final String UPLOAD_PROPIC = "/pic/uploadProPic.do";

	public static final String GOODS_TYPE = "/m8/getGoodsType.do";

	public static final String CHECK_VERSION = "/m8/checkVersion.do";
	public static final String RESETPW = "/m8/updateEmp.do";

	public static final String InitDest = "m8/initDest.do";
	public static final String PRO_TYPE = "m8/getProType.do";
	public static final String GetGoodsType = "m8/getGoodsType.do";
	public static final String UPLOAD_SIGNRECPIC = "/pic/uploadSignPic.do";
	
	public static final String SelectNextStation = "m8/selectNextStation.do";
	public static final String QryBlBill = "m8/qryBlBill.do";
	public static final String QryBillCount = "m8/qryBillCount.do";
	public static final String QryBillSub = "m8/qryBillSub.do";
	public static final String QryProReason = "m8/qryProReason.do";
	public static final String UpdateReason = "m8/updateReason.do";
	public static final String QryDZBillCode = "m8/qryDZBillCode.do";//查询多重运单第一单的单号
	
	public static final String UploadRecPic = "pic/uploadRecPic.do";
	
	public static final String InitPackageType = "/m8/initPackageType.do";
	public static final String SelectSendInfo = "/m8/selectSendInfo.do";
	public static final String SelectSignBill = "m8/selectSignBill.do";
	public static final String InitKeepType = "/m8/initKeepType.do";
	public static final String InitPType = "/m8/initPType.do";
	public static final String InitCustomer = "/m8/initCustomer.do";
	
	public static final String initPayMode ="m8/initPayMode.do";   //初始化支付方式
	public static final String InitTruck ="m8/initTruck.do";
	public static final String InitTabCounty ="m8/initTabCounty.do";
	public static final String UpdateBlPrint ="m8/updateBlPrint.do";   //回传打印次数
	public static final String initfeeApplyType ="m8/initfeeApplyType.do";   //初始化费用单类型
	public static final String qryFeeApply ="m8/qryFeeApply.do";   //查询该客户所有状态数据
	public static final String updateFeeApply ="m8/updateFeeApply.do";   //更新费用单
	public static final String uploadFeeApply ="m8/uploadFeeApply.do";   //上传新费用单
	public static final String qrySendDispSite ="m8/qrySendDispSite.do";   //查询预达网点
	public static final String GetBalanceAccount ="m8/getBalanceAccount.do";
	public static final String GetElectronicCount ="m8/getElectronicCount.do";
	public static final String isReturnBill ="m8/isReturnBill.do";
	
	/**
	 * Tag for the Logs.i calls in GetJson and getSite; GetJsonWithT and the lookup helpers log
	 * under their own literal tags.
	 */
	private static final String TAG = HttpClientUtil.class.getSimpleName();

	/**
	 * 使用短连接post获得json
	 * 
	 * @param uri
	 * @param params
	 * @return
	 */
	public static String GetJson(String uri, Map<String, String> params) {
		// Stays null unless the server answers 200, so to callers null means either a non-200
		// status or an exception caught below.
		String result = null;

		HttpPost httppost = new HttpPost(ServerUrl.of(uri));
		Logs.i(TAG, "request uri : " + httppost.getURI());
		if (params != null)
			Logs.i(TAG, "request params : " + params.toString());

		// Each map entry becomes one form field; a null map yields an empty form body rather than
		// an error.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}

		Logs.i(TAG, "-----------tag 1 --------");
		try {
			// UrlEncodedFormEntity percent-encodes names and values as UTF-8, so {a=b c} is sent
			// as a=b+c.
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = getHttpClient().execute(httppost);
			Logs.i(TAG, "StatusCode:" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				// Reading the whole entity also hands the pooled connection back.
				result = EntityUtils.toString(entity);
				Logs.i(TAG, "result : " + result);
			} else if (response.getEntity() != null) {
				// Consuming the body of a non-200 reply returns its connection to the pool; left
				// unread, the connection stays leased and later requests on the route can wait out
				// the 3000 ms pool timeout.
				response.getEntity().consumeContent();
			}

		} catch (Exception e) {
			// Every failure, timeouts included, is only printed; the method still returns null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds imeiVersion and a fixed key field, then delegates to the two-argument GetJson; the
	 * entries go into the caller's own map, and a new HashMap is made only when params is null.
	 */
	public static String GetJson(String uri, Map<String, String> params, String imeiVersion) {
		String result = null;

		if (params == null) params = new HashMap<String, String>();
		params.put("imeiVersion", imeiVersion);
		params.put("key", "YOUR_API_KEY");

		result = GetJson(uri, params);

		return result;
	}

	/**
	 * 使用短连接post获得json
	 * 
	 * @param uri
	 * @param params
	 * @param o
	 * @return
	 */
	public static String GetJson(String uri, Map<String, String> params, int o) {
		// Same form POST and null-on-failure contract as GetJson(uri, params), with no logging;
		// getSite calls it with a null map and the query already in the path.
		String result = null;

		HttpPost httppost = new HttpPost(ServerUrl.of(uri));

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = getHttpClient().execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将生成httpclient以单例的方式
	 * 
	 * @return
	 */
	private static synchronized HttpClient getHttpClient() {
		// Lazy init under the class lock: the first caller builds the client and every later
		// caller, from any thread, gets the same instance.
		if (null == httpClient) {
			HttpParams params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Expect: 100-continue makes the client send the headers first and wait for the server
			// before sending the form body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams.setUserAgent(params,
					"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// 超时设置
			/* 从连接池中取连接的超时时间 */
			ConnManagerParams.setTimeout(params, 3000);
			/* 连接超时 */
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			/* 每个路由的最大连接数 */
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(400));
			/* 请求超时 */
			HttpConnectionParams.setSoTimeout(params, 60000);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			// Default ports for each scheme: 80 for plain HTTP, and 443 for HTTPS with the
			// platform's default SSL socket factory.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			// The pooled connection manager lets concurrent requests share this one client, with
			// at most 400 connections per route, a 10 s connect timeout, a 60 s read timeout and a
			// 3 s wait for a free pooled connection.
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	/**
	 * 通过httpcommon的post方式传参
	 * 
	 * @param uri
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String GetJsonWithT(String uri, Map<String, String> params) throws ClientProtocolException, IOException,
			RequestException, Exception {
		// Unlike GetJson, failures reach the caller: I/O and protocol errors propagate, and a
		// non-200 status becomes a RequestException that carries the code.
		String result = null;
		HttpPost httppost = new HttpPost(ServerUrl.of(uri));
		Log.d("zs", "request uri : " + httppost.getURI());
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			// Params are logged as JSON via Gson, values included.
			Log.i("zs", "params:" + new Gson().toJson(params));
			for (Entry<String, String> entry : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		HttpResponse response = getHttpClient().execute(httppost);
		int status = response.getStatusLine().getStatusCode();
		Log.d("zs", "statusCode : " + status);
		if (status == HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity);
			Log.d("zs", "result : " + result);
		} else {
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			// The body is consumed before throwing so that the pooled connection is released even
			// though no result is returned; a 500 reply gives a message ending in 500.
			throw new RequestException("连接服务器异常，错误码:" + status);
		}
		return result;
	}

	public static boolean isLogin() {
		return false;
	}

	public static boolean uploadFile(String proveImgCode, String filePath, String url,
			String imei) {
		// The imei and the fixed key travel in the query string, not in the multipart body; the
		// path with that query is then passed to ServerUrl.of.
		url += "?imeiVersion=" + imei + "&key=YOUR_API_KEY";
		// Created before the file check so the finally block can release it on every path,
		// including the early false return.
		PostMethod filePost = new PostMethod(ServerUrl.of(url));
		try {
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					return false;
				}
				// Two parts: a UTF-8 text field named siteCode holding proveImgCode, and the file
				// itself, with its own file name as the part name.
				Part[] parts = {
						new StringPart("siteCode", proveImgCode, "UTF-8"), new FilePart(file.getName(), file) };
				filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost.getParams()));
				// A fresh commons-httpclient instance for each upload, separate from the pooled
				// client; only its 10 s connect timeout is set.
				org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
				client.getHttpConnectionManager().getParams().setConnectionTimeout(10000);
				int status = client.executeMethod(filePost);
				Logs.i("图片上传", "status : " + status);
				if (status == org.apache.http.HttpStatus.SC_OK) {
					String result = filePost.getResponseBodyAsString();
					Log.i("图片上传返回结果:", "图片上传结果:" + result);
					if (StringUtils.isStrEmpty(result)) {
						return false;
					}
					try {
						// Boolean.parseBoolean yields true only for a trimmed body of "true" in
						// any letter case, so " TRUE " succeeds while "1" or "ok" gives false.
						Boolean b = Boolean.parseBoolean(result.trim());
						if (b != null)
							return b;
					} catch (Exception e) {
					}

				} else {
					return false;
				}
			} catch (Exception e2) {
				Logs.i("图片上传", e2.toString());
				return false;
			}
			// Reached when the body parses to false; any outcome other than a 200 reply saying
			// true ends in false.
			return false;
		} finally {
			filePost.releaseConnection();
		}

	}

	/**
	 * 功能:解压(GZIP)
	 */
	public static String uncompress(String str) throws IOException {
		// Null and empty input come back unchanged, without any GZIP work.
		if (str == null || str.length() == 0) {
			return str;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ISO-8859-1 maps each char from 0 to 255 to the single byte of the same value, so this
		// recovers the compressed bytes only if the string was built that way; input without a
		// GZIP header makes the next line throw IOException.
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		try {
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			gunzip.close();
		}
		// 解压结果按GBK编码转换为字符串
		return out.toString("GBK");
	}
	/**
	 * 地图百配
	 * @param address
	 * @return
	 */
	public static String getDiTuHui(String address) {
		Map<String,String> map = new HashMap<String,String>();
		String key="YOUR_SIGN_SECRET";
		// sign is ZtdMD5Utils.MD5Encode over the address followed by a fixed key string, and it is
		// sent next to the plain address.
		String sign=ZtdMD5Utils.MD5Encode(address+key);
		map.put("sign",sign);
		map.put("address",address);
		// Posted through ZtdHTTPUtils to a fixed full URL, so ServerUrl.of and the pooled client
		// are not involved; the reply string is returned as given.
		String return_=ZtdHTTPUtils.sendPost("http://203.0.113.2:8623/GTKYHuiTuInterface/getDestination.do", map);
		Log.i("zs","url=http://203.0.113.2:8623/GTKYHuiTuInterface/getDestination.do"+"  address="+address);
		Log.i("zs","result="+return_);
		return return_;
	}
	/**
	 * 汇丰汇途
	 * @param address
	 * @return
	 */
	public static String getHuiFengHuiTu(String address) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("address",address);
		// Same pattern as getDiTuHui but unsigned: only the address field is posted.
		String return_=ZtdHTTPUtils.sendPost("http://203.0.113.5:8366/HF-HuiTu-Interface/ht/getHTData", map);
		Log.i("zs","url=http://203.0.113.5:8366/HF-HuiTu-Interface/ht/getHTData"+"  address="+address);
		Log.i("zs","result="+return_);
		return return_;
	}
	/**
	 * 航佳智能分单
	 * @param address
	 * @return
	 */
	public static String getHangJiaHuiTu(String address) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("address",address);
		// Sends with ZtdHTTPUtils.sendGet instead of sendPost; otherwise the same as the other
		// lookups.
		String return_=ZtdHTTPUtils.sendGet("http://203.0.113.6:8330/tuhui/analyzer", map);
		Log.i("zs","url=http://203.0.113.6:8330/tuhui/analyzer"+"  address="+address);
		Log.i("zs","result="+return_);
		return return_;
	}
	public static String getSite(String address) {
		
		String addressCode = address;
		try {
			// Encoded because the address is appended to the path by hand, so "a b&c" becomes
			// a+b%26c; if encoding failed, the raw address would be used.
			addressCode = URLEncoder.encode(addressCode, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String url = "http://203.0.113.2:8610/StandardGaoDeMapGaoTie/basedata/siteMap/getSiteByAddress";
		
		Logs.i(TAG, "匹配网点URL:" + url+"?address="+addressCode);
		// The address travels in the query string while the form body is empty, since params is
		// null.
		return GetJson(url+"?address="+addressCode, null, 0);
	}
}
