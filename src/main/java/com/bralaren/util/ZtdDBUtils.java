/*
 * Turns a database error message returned by the server into text for the user. Oracle ORA codes
 * are recognised with a regex; otherwise the first line is kept without its exception class
 * prefix.
 */
package com.bralaren.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据库接口错误信息处理
 */
public class ZtdDBUtils {

	/** Oracle错误：ORA-五位代码: 说明 */
	private static final Pattern ORA = Pattern.compile("ORA-(\\d{5}):\\s*([^\\r\\n]*)");

	/**
	 * 把接口返回的数据库异常信息（ErrorList[0].ErrorMsg）转成给用户看的提示：
	 * 存储过程抛出的业务错误（ORA-20000~20999）只取其说明；违反唯一约束（ORA-00001）提示数据已存在；
	 * 其他Oracle错误取第一条 ORA 行；没有Oracle代码的取第一行，去掉前面的异常类名。
	 * 没有信息时返回空串。
	 */
	public static String psrseDataAccessException(String errorMsg) {
		if (errorMsg == null || errorMsg.trim().length() == 0) {
			return "";
		}
		Matcher m = ORA.matcher(errorMsg);
		if (m.find()) {
			// The code has five digits, so 00001 parses to 1, and only the first ORA match is
			// used; "ORA-20001: Out of stock" returns just "Out of stock".
			int code = Integer.parseInt(m.group(1));
			String text = m.group(2).trim();
			if (code >= 20000 && code <= 20999) {
				return text;
			}
			if (code == 1) {
				return "数据已存在，不能重复保存";
			}
			return "ORA-" + m.group(1) + ": " + text;
		}
		String line = errorMsg.trim();
		int end = line.indexOf('\n');
		if (end >= 0) {
			line = line.substring(0, end).trim();
		}
		// 去掉 "xxx.yyyException: " 这样的类名前缀
		Matcher cls = Pattern.compile("^([\\w$]+\\.)+[\\w$]*(Exception|Error):\\s*").matcher(line);
		if (cls.find()) {
			line = line.substring(cls.end());
		}
		return line;
	}
}
