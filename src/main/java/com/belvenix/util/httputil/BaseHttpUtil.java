/*
 * Performs one blocking form POST over HttpURLConnection and returns the whole body as text, so
 * callers must run it off the main thread.
 */
package com.belvenix.util.httputil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseHttpUtil {

	/**
	 * 以表单方式 POST 已拼好的参数串(不再编码), 返回应答正文
	 */
	public static String HttpPost(String url, String query) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
			// A 4xx or 5xx status makes getInputStream throw, so callers get an exception rather
			// than the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
