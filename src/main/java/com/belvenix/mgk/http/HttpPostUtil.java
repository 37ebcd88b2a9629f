package com.belvenix.mgk.http;

import com.belvenix.mgk.dto.RequestXML;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a RequestXML's five fields as a UTF-8 form and returns the reply body. Any failure
 * (no connection, a status other than 200) gives the text "null", never a Java null.
 */
public class HttpPostUtil {

	public static String post(String url, RequestXML requestXML) {
		HttpURLConnection conn = null;
		try {
			String body = "partner=" + encode(requestXML.getPartner())
					+ "&signType=" + encode(requestXML.getSignType())
					+ "&sign=" + encode(requestXML.getSign())
					+ "&transTime=" + encode(requestXML.getTransTime())
					+ "&dataInfo=" + encode(requestXML.getDataInfo());
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "null";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				reply.write(buffer, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "null";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
