/*
 * Posts form-encoded requests to the server and returns the reply body as text. getJson adds
 * device fields to the caller's map, sends it through one lazily built, shared Apache HttpClient,
 * and throws ServerException on any status other than 200. getJson2 builds a fresh Commons
 * HttpClient per call, sends only four named fields, and returns the body whatever the status.
 * uncompress gunzips a string whose characters each carry one raw byte.
 */
package com.bralaren.asynctask.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bralaren.util.EquipmentInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 封装了http的post请求，异常处理，简化调用.
 *
 */
public class JGHttpRequest {

    public static final String ST_BASE_URL = "http://203.0.113.10:8085/AndroidService";
    /**
     * Built once by getHttpClient and reused by every getJson call. Its thread-safe connection
     * manager lets concurrent tasks share it.
     */
    private static HttpClient httpClient; // http客户端
    private static final String TAG = JGHttpRequest.class.getSimpleName();// 打印标签

    /**
     * post方式请求url，提交表单参数，并返回结果
     *
     * @param url  String 请求URL
     * @param json Map 请求参数
     * @throws ServerException
     * @throws IOException
     * @throws ClientProtocolException
     * @return String 响应结果
     */
    public static String getJson(String url, Map<String, String> json, Context ctx)
            throws ClientProtocolException, IOException, ServerException {
        //设备厂商
        String CPU_ABI = Build.MANUFACTURER;
        // The caller's map is changed in place, so it must be non-null and mutable. These keys
        // overwrite any the caller set under the same names.
        json.put("PDA_FACTURER", CPU_ABI);
        //设备序列号
        String SERIAL = EquipmentInfo.getEquipmentSN();
        json.put("PDA_SN", SERIAL);

        String imeiA = "";
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("saveSomeMessage", Context.MODE_PRIVATE);
        // The IMEI saved at login is preferred. If none is saved, two device lookups are tried in
        // turn, and if both come back empty a fixed placeholder value is sent.
        String imei = sharedPreferences.getString("imeiAndroid", "");
        //如果在登陆中没有成功获取过，则再次获取一次IMEI信息，传递给服务器
        if (TextUtils.isEmpty(imei)) {
            imeiA = EquipmentInfo.getIMEI(ctx);
            if (TextUtils.isEmpty(imeiA)) {
                imeiA = EquipmentInfo.getIMEI_1(ctx);
            }
        } else {
            imeiA = sharedPreferences.getString("imeiAndroid", "");
        }
        json.put("IMEI", TextUtils.isEmpty(imeiA) ? "123456" : imeiA);

        // 创建post方式请求对象
        HttpPost httpPost = new HttpPost(com.bralaren.util.ServerUrl.of(url));
        httpPost.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");// 设置以UTF-8的形式编码
        Log.e("hxq", "URL:" + httpPost.getURI());
        List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>(); // 请求参数的列表
        if (json != null) { // 输入参数

            Gson gson = new Gson();
            // The JSON form is built only for the log line. The request body is made from the form
            // pairs below.
            String jsonPost = gson.toJson(json).toString();
            Log.e("hxq", "params:" + jsonPost);
            // Each map entry becomes one form field, in the map's iteration order.
            for (Map.Entry<String, String> entry : json.entrySet()) { // 使用参数名并匹配值
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));// 添加参数key-value
            }
        }
        // 设置字符编码
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // Blocks the calling thread. It waits up to 3 s for a pooled connection and up to 60 s
        // each to connect and to read, as set in getHttpClient.
        HttpResponse response = getHttpClient().execute(httpPost);// 发送post请求并返回response对象
        // 检查返回http状态
        int statusCode = response.getStatusLine().getStatusCode();// 获取状态码
        Log.i(TAG, "statusCode : " + statusCode);
        // Any status other than 200, including other 2xx codes, is treated as an error. The body
        // is consumed so the pooled connection can be reused, then ServerException is thrown with
        // the code as its message, e.g. "404".
        if (200 != statusCode) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw new ServerException(statusCode + ""); //出错处理
        }
        // EntityUtils uses the charset from the response Content-Type, falling back to ISO-8859-1
        // when none is declared.
        String result = EntityUtils.toString(response.getEntity());// 获取响应内容，并返回string格式.
        Log.i(TAG, "result : " + result);
        return result;
    }

    /**
     * 获取httpClient对象
     *
     * @return HttpClient
     */
    private static synchronized HttpClient getHttpClient() {
        // Because the method is synchronized and checks for null, the client is built only once
        // even when two tasks call at the same moment.
        if (null == httpClient) { //不存在，则新创建
            final HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);// 使用的http协议
            HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);// 使用的编码
            // With Expect: 100-continue, the client waits for the server's go-ahead before sending
            // the request body.
            HttpProtocolParams.setUseExpectContinue(httpParams, true);// 提升post传递参数
            HttpProtocolParams
                    .setUserAgent(
                            httpParams,
                            "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");// 用户代理标识
            ConnManagerParams.setTimeout(httpParams, 3 * 1000);// 设置从连接池获取连接的超时时间
            HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);// 设置连接超时时间
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);// 设置socket超时时间

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Registering both schemes lets one client serve http URLs on default port 80 and
            // https URLs on 443.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry); // 创建http连接管理
            httpClient = new DefaultHttpClient(connectionManager, httpParams); // 获取http客户端对象
        }
        return httpClient;
    }

    /**
     * GZIP解压缩的方法 1.引用GZIP 2.将传进来的字符串转成字节数组. 3.得到相应的解压缩的这个流 4.定义输出流将解压缩后的文本写到字符串中.
     * 5.设置循环体. 1).放到循环体内（一直读取字节数组） 2).判断它得值
     *
     * @throws IOException
     */
    public static String uncompress(String str) throws IOException {
        // Null or empty input is returned unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }
        // 输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 字节数组
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        // 解压缩后的流
        GZIPInputStream gunzip = new GZIPInputStream(in);
        // The input was converted with ISO-8859-1, which maps each char 0–255 to one byte. So str
        // must hold the gzip bytes one per char, and any char above 255 becomes '?'.
        byte[] buffer = new byte[256];
        int n;
        try {
            // Copies the output in 256-byte chunks until read returns -1 at the end of the stream.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing in finally releases the inflater even when the data is not valid gzip and
            // read throws.
            gunzip.close();
        }
        // The decompressed bytes are decoded as GBK, not UTF-8.
        String output = out.toString("GBK");
        return output;
    }

    public static String getJson2(String path, Map<String, String> json, Context ctx)
            throws ClientProtocolException, IOException, ServerException {


        // A new Commons HttpClient is created on each call; nothing is shared with getHttpClient.
        org.apache.commons.httpclient.HttpClient httpClient = new org.apache.commons.httpclient.HttpClient();


        String imeiA = "";
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("saveSomeMessage", Context.MODE_PRIVATE);
        String imei = sharedPreferences.getString("imeiAndroid", "");
        //如果在登陆中没有成功获取过，则再次获取一次IMEI信息，传递给服务器
        if (TextUtils.isEmpty(imei)) {
            imeiA = EquipmentInfo.getIMEI(ctx);
            if (TextUtils.isEmpty(imeiA)) {
                imeiA = EquipmentInfo.getIMEI_1(ctx);
            }
        } else {
            imeiA = sharedPreferences.getString("imeiAndroid", "");
        }
        // Uses the same IMEI rule as getJson, but no manufacturer or serial number is added here.
        json.put("IMEI", TextUtils.isEmpty(imeiA) ? "123456" : imeiA);

        PostMethod myhttpost = new PostMethod(com.bralaren.util.ServerUrl.of(path));
        Log.e("hxq", "URL:" + myhttpost.getURI());
        myhttpost.setRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
        // 请求参数
        NameValuePair[] valuePairs = new NameValuePair[4];

        if (json != null) {
            // Only these four keys are sent and any other keys in the map are ignored. A missing
            // key gives a pair with a null value.
            valuePairs[0] = new NameValuePair("data", json.get("data"));
            valuePairs[1] = new NameValuePair("empName", json.get("empName"));
            valuePairs[2] = new NameValuePair("siteName", json.get("siteName"));
            valuePairs[3] = new NameValuePair("IMEI", json.get("IMEI"));
        }

        myhttpost.setRequestBody(valuePairs);

        int status = httpClient.executeMethod(myhttpost);

        try {

            // Both branches return the body decoded as UTF-8; the status only changes the log
            // text. Callers must inspect the body to detect a failure.
            if (status == 200) {

                String result = new String(myhttpost.getResponseBody(), "utf-8");
                Log.e("ZS", "请求成功=" + myhttpost.getResponseBodyAsString());
                return result;
            } else {
                Log.e("ZS", "请求失败=" + myhttpost.getResponseBodyAsString());
                String result = new String(myhttpost.getResponseBody(), "utf-8");
                return result;
            }

        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs after the return value is computed, whichever branch returns, so the connection
            // is always released once the request has been executed.
            myhttpost.releaseConnection();
        }
        return null;
    }

}
