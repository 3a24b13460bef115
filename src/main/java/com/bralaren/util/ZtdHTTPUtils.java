/*
 * Sends HTTP GET and POST requests through one shared Apache Commons HttpClient and returns the
 * response body as a string. A static initializer sets up a multithreaded connection manager with
 * timeouts and pool limits when the class loads, and every public method reuses the pooled client
 * built from it. Each method builds a GetMethod or PostMethod, adds headers and either form pairs
 * or a raw string body, and executes it. It keeps the body only on status 200, except sendGetAll,
 * which keeps it on any status. The connection is released in finally. HTTP and I/O exceptions are
 * logged and leave the result as the empty string, so an empty result stands for both a failure
 * and an empty 200 body.
 */
package com.bralaren.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 封装了采用Httpclient提交数据给服务器的Get或Post方法
 */  
public class ZtdHTTPUtils {  
    /**
     * Joins query pairs in getUrl, and joins new pairs onto a URL that already holds a '?'.
     */
    private static final String SEPARATER_FLAG ="&";  
    /**
     * Default result, returned whenever the status is not 200 or an exception is caught.
     */
    private final static String EMPTY = "";  
    /**
     * Applied in the static block; the value is in milliseconds, so a blocked read gives up after
     * 60 s.
     */
    private static int socketTimeOut = 60000;// 读取超时时间   
    /**
     * Also in milliseconds, so opening a socket may take up to 30 s.
     */
    private static int connectionTimeOut = 30000;// 连接超时时间   
    private static int maxTotalConnections = 500;// 多线程客户端最大连接数   
    /**
     * Set to the same 500 as the total, so one host can use the whole pool.
     */
    private static int maxConnectionPerHost = 500;// 多线程客户端主机最大连接数   
    /**
     * Manages the connection pool behind the single client, so the static methods can run on
     * several threads at once.
     */
    private static MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();  
    private static HttpClient client;  
    /**
     * These names are handed to URLEncoder and placed in the Content-Type charset; URL_UTF8 is the
     * default for the overloads without a charset.
     */
    public static final String URL_ISO88591="ISO8859-1";
    public static final String URL_GBK = "GBK" ;
    public static final String URL_UTF8 = "UTF-8";
  
    static {  
        // Runs once at class load, before any request method can use client.
        connectionManager.getParams().setConnectionTimeout(connectionTimeOut);  
        connectionManager.getParams().setSoTimeout(socketTimeOut);  
        connectionManager.getParams().setDefaultMaxConnectionsPerHost(maxConnectionPerHost);  
        connectionManager.getParams().setMaxTotalConnections(maxTotalConnections);  
        client = new HttpClient(connectionManager);  
    }  
    
    /**
     * httpclient Post请求，UTF-8格式
     * @param url       post地址
     * @param params   传递的参数
     * @return
     */
    public static String sendPost(String url, Map<String, String> params) {
    	// Same as the three-argument form with UTF-8 for both the header charset and the form
    	// encoding.
    	return sendPost(url, params, URL_UTF8);
    }

    /**
     * httpclient Post请求
     * @param url       post地址
     * @param params   传递的参数
     * @param charsetName 编码格式
     * @return
     */
    public static String sendPost(String url, Map<String, String> params,String charsetName) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
            // The url goes through ServerUrl.of first; the overloads that take headers, and
            // sendPostSpecail, use the url exactly as given.
            postMethod = new PostMethod(ServerUrl.of(url));
            // 设置http的报文头信息的编码
            postMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset="+charsetName);
            // Asks the server to keep the socket open so that releaseConnection can hand it back
            // to the pool for reuse.
            postMethod.addRequestHeader("connection", "Keep-Alive");
            // 参数设置
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
            		charsetName);
            // 得到参数信息
            NameValuePair[] data = new NameValuePair[params.size()];

            //使用Iterator遍历Set
            Set<String> set = params.keySet();
            // The array is sized to params.size(), so j fills each slot once. Pair order follows
            // the map's key order, which a HashMap does not fix. A null params throws
            // NullPointerException, which neither catch block handles.
            int j=0;
            for(String name : set) {
                data[j] = new NameValuePair(name, params.get(name));
                j++;
            }
            
            // HttpClient form-encodes the pairs with the content charset, e.g. {a=1, b=x y} is
            // sent as a=1&b=x+y, in map order.
            postMethod.setRequestBody(data);

            // 连接
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
                Log.e("zs", "响应状态码 = " + postMethod.getStatusCode());
            }
           	} catch (HttpException e) {
           		// 发生致命的异常，可能是协议不对或者返回的内容有问题  
           		Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
           		e.printStackTrace();  
           	} catch (IOException e) {  
           		// 发生网络异常  
           		Log.e("zs", "发生网络异常"+e);  
           		e.printStackTrace();  
           	} finally {  
           		if (postMethod != null) {  
           			// Must run on every path. Otherwise the pooled connection stays held, and once
           			// the 500-connection limits are reached, later calls wait for a free
           			// connection.
           			postMethod.releaseConnection();  
           		}
           	}
		// Holds the body on 200, and the empty string on any other status or on a caught
		// exception.
		return result;
    }
    
    /**
     * HttpClient Post请求
     * @param url  post地址
     * @param data 参数，Post方式提交参数
     * @return
     */
    public static String sendPost(String url, String data) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
        	postMethod = new PostMethod(ServerUrl.of(url));
            postMethod.addRequestHeader("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
            postMethod.addRequestHeader("connection", "Keep-Alive");
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            // The string is sent as the body without further encoding, so the caller must already
            // have it in the form the server expects.
            postMethod.setRequestBody(data);
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
                // Goes to standard output rather than the Android log used elsewhere.
                System.out.println("响应状态码 = " + postMethod.getStatusCode());
            }
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题  
			Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
			e.printStackTrace();
		} catch (IOException e) {
			// 发生网络异常  
			Log.e("zs", "发生网络异常"+e);
			e.printStackTrace();
		} finally {  
			if (postMethod != null) {  
				postMethod.releaseConnection();
			}
		}
		return result;
    }
    
    /**
     * HttpClient Post请求,携带请求header
     * @param url  post地址
     * @param headers  请求header  Map
     * @param data 参数，Post方式提交参数
     * @return
     */
    public static String sendPostWithHeaders(String url, Map<String, String> headers, String data) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
        	// The caller's headers are added first, and this method sets no Content-Type, so that
        	// header comes only from the map. addRequestHeader appends, so a "connection" key in
        	// the map is sent alongside the Keep-Alive one.
        	postMethod = new PostMethod(url);
        	if(headers != null) {
        		for(String key : headers.keySet()) {
        			postMethod.addRequestHeader(key, headers.get(key));
        		}
        	}
            postMethod.addRequestHeader("connection", "Keep-Alive");
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            postMethod.setRequestBody(data);
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
            	// On a non-200 status, the response body is read and logged together with the url
            	// and the sent data.
            	Log.e("zs", "https请求失败【" + postMethod.getStatusCode() + "】返回：url=" + url + ", data=" + data + ", result=" + postMethod.getResponseBodyAsString());
            }
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题  
			Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
			e.printStackTrace();
		} catch (IOException e) {
			// 发生网络异常  
			Log.e("zs", "发生网络异常"+e);
			e.printStackTrace();
		} finally {  
			if (postMethod != null) {  
				postMethod.releaseConnection();
			}
		}
		return result;
    }
    
    /**
     * HttpClient Post请求,携带请求header
     * @param url  post地址
     * @param headers  请求header  Map
     * @param params 参数，Post方式提交参数
     * @return
     */
    public static String sendPostWithHeaders(String url, Map<String, String> headers, Map<String, String> params) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
        	postMethod = new PostMethod(url);
            // Here Keep-Alive and the charset are set before the caller's headers, the reverse of
            // the string-body overload.
            postMethod.addRequestHeader("connection", "Keep-Alive");
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        	if(headers != null) {
        		for(String key : headers.keySet()) {
        			postMethod.addRequestHeader(key, headers.get(key));
        		}
        	}
            // 得到参数信息
            NameValuePair[] data = new NameValuePair[params.size()];
            //使用Iterator遍历Set
            Set<String> set = params.keySet();
            int j=0;
            for(String name : set) {
                data[j] = new NameValuePair(name, params.get(name));
                j++;
            }
            
            postMethod.setRequestBody(data);
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
                System.out.println("响应状态码 = " + postMethod.getStatusCode());
            }
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题  
			Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
			e.printStackTrace();
		} catch (IOException e) {
			// 发生网络异常  
			Log.e("zs", "发生网络异常"+e);
			e.printStackTrace();
		} finally {  
			if (postMethod != null) {  
				postMethod.releaseConnection();
			}
		}
		return result;
    }
    
    /**
     * Behaves like sendPost(url, params) with UTF-8, but adds a fixed Authorization header and
     * uses the url without ServerUrl.of.
     */
    public static String sendPostSpecail(String url, Map<String, String> params) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
            postMethod = new PostMethod(url);
            // Sends the literal value shown as the Authorization header on every call.
            postMethod.addRequestHeader("Authorization", "YOUR_AUTHORIZATION_TOKEN");
            // 设置http的报文头信息的编码改成utf-8的
            postMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            postMethod.addRequestHeader("connection", "Keep-Alive");
            // 参数设置
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
                    "UTF-8");
            // 得到参数信息
            NameValuePair[] data = new NameValuePair[params.size()];

            //使用Iterator遍历Set
            Set<String> set = params.keySet();
            int j=0;
            for(String name : set) {
                data[j] = new NameValuePair(name, params.get(name));
                j++;
            }
            
            postMethod.setRequestBody(data);

            // 连接
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
                System.out.println("响应状态码 = " + postMethod.getStatusCode());
            }
            
	           } catch (HttpException e) {
		           // 发生致命的异常，可能是协议不对或者返回的内容有问题  
		           Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
		           e.printStackTrace();  
	           } catch (IOException e) {  
	           	// 发生网络异常  
	           	Log.e("zs", "发生网络异常"+e);  
		           e.printStackTrace();
	           } finally {
		           if (postMethod != null) {
			           postMethod.releaseConnection();
		           }
	           }
        return result;
    }

    /**
     * gethttp请求
     * @param url   http地址
     * @param params   参数
     * @return
     */
    public static String sendGet(String url, Map<String, String> params) {  
        // Same as the three-argument form, with UTF-8 for both the query encoding and the response
        // decoding.
        return sendGet( url,  params, URL_UTF8);  
    }  
    
    /**
     * Appends the encoded params to the url. With no '?' in it, "/p" and {q=a b} give "/p?q=a+b";
     * with one, "/p?x=1" gives "/p?x=1&q=a+b".
     */
    public static String sendGet(String url, Map<String, String> params, String charSet){
        String result = EMPTY;  
        StringBuffer urlSb = new StringBuffer();
        //构造Http get请求带参数
        if (url == null || url.indexOf("?") == -1) {
            urlSb.append(url);
            urlSb.append("?");
            
            urlSb.append(getUrl(params, charSet));
        } else {  
            urlSb.append(url);
            urlSb.append(SEPARATER_FLAG);
            urlSb.append(getUrl(params, charSet));
         } 
        GetMethod getMethod = null;
        Log.d("zs", "GET请求URL = \n"+urlSb.toString());
        try { 
            getMethod = new GetMethod(ServerUrl.of(urlSb.toString()));
            // setRequestHeader replaces any earlier Content-Type instead of adding a second one.
            getMethod.setRequestHeader("Content-Type",  
                    "application/x-www-form-urlencoded;charset="+charSet);  
            if (client.executeMethod(getMethod) == 200) {    
                // The raw body bytes are decoded with charSet.
                result = new String(getMethod.getResponseBody(), charSet);
            } else {  
                // Non-200 responses are only logged at debug level; their body is never read.
                Log.d("zs", "响应状态码 = " + getMethod.getStatusCode());
            }  
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题  
         	Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
         	e.printStackTrace();
        } catch (IOException e) {
            // 发生网络异常  
         	Log.e("zs", "发生网络异常"+e);  
         	e.printStackTrace();
        } finally {  
            // 释放连接  
            if (getMethod != null) {  
                getMethod.releaseConnection();  
            }  
        }  
        return result;  
    }  
  
    
    /**
     * 拼接get请求url
     * @param params 
     * @param charSet
     * @return
     */
    private static String getUrl(Map<String, String> params, String charSet){
        // A null or empty map yields EMPTY, so the caller appends nothing after its '?' or '&'.
        if (null == params || params.keySet().size() == 0) {  
          	return EMPTY;  
        }  
        StringBuffer sb = new StringBuffer();  
        for (String key : params.keySet()) { 
          	if(params.containsKey(key)){  
          		String value = params.get(key);  
          		// A null value becomes empty, so the pair is sent as "k=".
          		if(value==null) {
          			value=EMPTY;
          		}
          		try {
          			// Spaces become '+' and reserved characters such as '&' become percent
          			// escapes. If the charset is unsupported, the stack trace is printed and the
          			// raw value is appended unencoded.
          			value=URLEncoder.encode(value, charSet);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();  
				}
          		// Every pair is followed by '&', so the finished buffer always ends with one.
          		sb.append(key).append("=").append(value).append(SEPARATER_FLAG);  
          	 }  
          } 
        String s = sb.toString();
        // The map is non-empty here, so s holds at least one pair and charAt(length - 1) is in
        // range.
        String FLAG = EMPTY+s.charAt(s.length()-1);
        if (SEPARATER_FLAG.equals(FLAG)) {
        	// Drops the trailing separator, e.g. "a=1&b=2&" becomes "a=1&b=2".
        	s=s.substring(0, s.length()-1);
        }
		return s;  
    }

    /**
     * Sends one sample form POST and prints how long it took; the loop bound of 1 runs the body
     * once.
     */
    public static void main(String[] args) throws IOException{
        Map<String, String> params = new HashMap<String, String>();  
        params.put("data", "{\"account\":\"A0001\",\"password\":\"123456\"}");
        
        for(int i = 0; i<1; i++) {
        	// Boxed Long, unboxed again in the subtraction, so the printed figure is the elapsed
        	// milliseconds.
        	Long aa = System.currentTimeMillis();
        	sendPost("http://localhost:8088/login", params);
        	System.out.println("请求耗时："+(System.currentTimeMillis() - aa) +"==毫秒");
        }
        
    }
    
    
    /**
     * http GET请求1
     * @param url       地址
     * @param headers  请求header
     * @param params  参数
     * @return
     */
    public static String sendGetAll(String url, Map<String, String> headers, Map<String, String> params) {
		GetMethod httpGet = null;
		String result = "";
		try {
			StringBuffer urlSb = new StringBuffer();
			// Unlike sendGet, a null or empty params leaves the url untouched, with no '?' added.
			// The query is always encoded as UTF-8.
			if (params != null && !params.isEmpty()) {
				if (url == null || url.indexOf("?") == -1) {
					urlSb.append(url);
					urlSb.append("?");

					urlSb.append(getUrl(params, URL_UTF8));
				} else {
					urlSb.append(url);
					urlSb.append(SEPARATER_FLAG);
					urlSb.append(getUrl(params, URL_UTF8));
				}
			} else {
				urlSb.append(url);
			}
			Log.d("zs", "GET请求URL = \n" + urlSb.toString());
			
			// Built from the url exactly as given, without ServerUrl.of.
			httpGet = new GetMethod(urlSb.toString());
            httpGet.addRequestHeader("connection", "Keep-Alive");
            // 参数设置
            httpGet.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
                    "UTF-8");
			// The caller's headers are added after Keep-Alive and the charset parameter.
			if (headers != null) {
        		for(String key : headers.keySet()) {
        			httpGet.addRequestHeader(key, headers.get(key));
        		}
        	}
			
			if (client.executeMethod(httpGet) == 200) {
				result = httpGet.getResponseBodyAsString();
			}else {
				Log.i("zs", "响应状态码 = " + httpGet.getStatusCode());
				// The body is read on any status, so a caller can get an error page's content;
				// only exceptions yield the empty string.
				result = httpGet.getResponseBodyAsString();
			}
		}  catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题  
         	Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
         	e.printStackTrace();
        } catch (IOException e) {
            // 发生网络异常  
         	Log.e("zs", "发生网络异常"+e);  
         	e.printStackTrace();
        } finally {
		            // 释放连接
		            if (httpGet != null) {
		                httpGet.releaseConnection();
		            }
		        }
		return result;
	}

    /**
     * httpclient Post请求1
     * @param url      post地址
     * @param headers  请求header
     * @param params   传递的参数
     * @return
     */
    public static String sendPostAll(String url, Map<String, String> headers, Map<String, String> params) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
            postMethod = new PostMethod(url);
            if(headers != null) {
        		for(String key : headers.keySet()) {
        			postMethod.addRequestHeader(key, headers.get(key));
        		}
        	}
            postMethod.addRequestHeader("connection", "Keep-Alive");
            // 参数设置
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            
            // A null params is allowed here: no body is set, and the POST goes out with only
            // headers.
            if (params != null) {
            	// 得到参数信息
            	NameValuePair[] data = new NameValuePair[params.size()];
            	
            	//使用Iterator遍历Set
            	Set<String> set = params.keySet();
            	int j=0;
            	for(String name : set) {
            		data[j] = new NameValuePair(name, params.get(name));
            		j++;
            	}
            	
            	postMethod.setRequestBody(data);
            }
            // 连接
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
                // Logs the reason phrase as well as the code; the error body is not read.
                Log.i("zs", "响应状态码 = " + postMethod.getStatusCode() + ", msg=" + postMethod.getStatusText());
            }
           	} catch (HttpException e) {
           		// 发生致命的异常，可能是协议不对或者返回的内容有问题  
           		Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
           		e.printStackTrace();  
           	} catch (IOException e) {  
           		// 发生网络异常  
           		Log.e("zs", "发生网络异常"+e);  
           		e.printStackTrace();
           	} finally {  
           		if (postMethod != null) {  
           			postMethod.releaseConnection();
           		}
           	}
		return result;
    }

    /**
     * HttpClient Post请求2
     * @param url  post地址
     * @param headers  请求header
     * @param data 参数，Post方式提交参数
     * @return
     */
    public static String sendPostAll(String url, Map<String, String> headers, String data) {
        PostMethod postMethod = null;
        String result = EMPTY;  
        try {
        	postMethod = new PostMethod(url);
            if(headers != null) {
        		for(String key : headers.keySet()) {
        			postMethod.addRequestHeader(key, headers.get(key));
        		}
        	}
            postMethod.addRequestHeader("connection", "Keep-Alive");
            postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            // Behaves like sendPostWithHeaders with a string body, but logs only the status code
            // and reason phrase on failure.
            postMethod.setRequestBody(data);
            if (client.executeMethod(postMethod) == 200) {
                result = postMethod.getResponseBodyAsString();
            } else {
            	Log.e("zs", "响应状态码 = " + postMethod.getStatusCode() + ", msg=" + postMethod.getStatusText());
            }
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题  
			Log.e("zs", "发生致命的异常，可能是协议不对或者返回的内容有问题"+e);  
			e.printStackTrace();
		} catch (IOException e) {
			// 发生网络异常  
			Log.e("zs", "发生网络异常"+e);
			e.printStackTrace();
		} finally {  
			if (postMethod != null) {  
				postMethod.releaseConnection();
			}
		}
		return result;
    }
    
}
