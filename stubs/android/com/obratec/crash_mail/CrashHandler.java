/*
 * Stand-in for the crash handler of the unserved crash_mail library (com.obratec.crash_mail).
 * Why: no registry here serves the library. Only exceptionToString: the exception with its causes
 * and stack trace as text.
 */
package com.obratec.crash_mail;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler {

	public static String exceptionToString(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
