/*
 * Converts strings to and from Base64 text with Apache Commons Net's Base64. Encoding appends
 * SALT_BASE64 and takes the string's bytes in a chosen charset, UTF-8 by default. Decoding strips
 * SALT_BASE64 from the result. The Special pair works on raw byte arrays instead, and main prints
 * a sample round trip.
 */
package com.bralaren.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.util.Base64;

/**
 *此类使用base64方式加密与解密字符串
 *
 */
public class ZtdBase64Utils {
	public final static String ENC_UTF8="UTF-8";
	public final static String ENC_GBK="GBK";
	private static final String SALT_BASE64="";
	public static void main(String[] args) {
		try {
			System.out.println("base64\ufffd\ufffd\ufffd\u0723\ufffd"+encrypBase64("13800000000000000000"));
			System.out.println("base64\ufffd\ufffd\ufffd\u0723\ufffd"+decryptBase64("enRkQXV0bzIwMTcwMDB6dGRBdXRv"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String encrypBase64(String str) throws UnsupportedEncodingException{
		return encrypBase64(str,ENC_UTF8);
	}
	public static String encrypBase64(String value,String enc) throws UnsupportedEncodingException{
		value+=SALT_BASE64;
		// enc governs only the input bytes; the Base64 output is turned into a String with the
		// platform default charset.
		return new String(Base64.encodeBase64(value.getBytes(enc)));
	}
	
	public static String decryptBase64(String str) throws UnsupportedEncodingException{
		return decryptBase64(str,ENC_UTF8);
	}
	public static String decryptBase64(String str,String enc) throws UnsupportedEncodingException{
		// enc is applied to the Base64 text, but the decoded bytes become a String with the
		// platform default charset, and replaceAll reads the salt as a regular expression.
		return new String(Base64.decodeBase64(str.getBytes(enc))).replaceAll(SALT_BASE64, "");
	}
	//byte数组编码为Base64字符串
	public static String encryptBase64Special(byte[] value) throws IOException{
		return Base64.encodeBase64String(value);
	}
	//Base64字符串解码为byte数组
	public static byte[] decryptBase64Special(String value) throws IOException{
		return Base64.decodeBase64(value);
	}
}
