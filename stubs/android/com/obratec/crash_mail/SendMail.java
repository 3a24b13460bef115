/*
 * Stand-in for the report mailer of the unserved crash_mail library (com.obratec.crash_mail).
 * Why: no registry here serves the library, and no mail goes out from here. send() writes the
 * report, headed by its time, the app's package and version and the device, to a new file
 * <files>/crash_mail/report_<millis>.txt that the app can read.
 */
package com.obratec.crash_mail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendMail {

	public static final String DIR = "crash_mail";

	private final Context context;
	private final String body;

	public SendMail(Context context, String body) {
		this.context = context;
		this.body = body;
	}

	/** Writes the report; answers its file, null when it could not be written. */
	public File send() {
		long now = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now))).append('\n');
		sb.append("package: ").append(context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			sb.append(' ').append(info.versionName);
		} catch (Exception e) {
			Log.w("SendMail", "no package info: " + e);
		}
		sb.append('\n');
		sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(" Android ")
				.append(Build.VERSION.RELEASE).append('\n');
		sb.append('\n').append(body).append('\n');

		File dir = new File(context.getFilesDir(), DIR);
		dir.mkdirs();
		File file = new File(dir, "report_" + now + ".txt");
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, "report_" + now + "_" + i + ".txt");
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(sb.toString().getBytes(Charset.forName("UTF-8")));
			return file;
		} catch (IOException e) {
			Log.w("SendMail", "report not written: " + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
