/*
 * Shared POST helper through which the tasks send signed RequestXML requests to the server.
 */
package com.belvenix.mgk.http;

import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.util.httputil.BaseHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Posts a RequestXML's five fields as a UTF-8 form and returns the reply body. Any failure
 * (no connection, an error status) gives the text "null", never a Java null.
 */
public class HttpPostUtil {

	public static String post(String url, RequestXML requestXML) {
		try {
			// Fields go in the fixed order partner, signType, sign, transTime, dataInfo; each
			// value is URL-encoded as UTF-8, so an & or = inside a value cannot split the form.
			return BaseHttpUtil.HttpPost(url, "partner=" + encode(requestXML.getPartner())
					+ "&signType=" + encode(requestXML.getSignType())
					+ "&sign=" + encode(requestXML.getSign())
					+ "&transTime=" + encode(requestXML.getTransTime())
					+ "&dataInfo=" + encode(requestXML.getDataInfo()));
		} catch (Exception e) {
			e.printStackTrace();
			return "null";
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		// A null field is sent as an empty value, not as the text "null".
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
