/*
 * Sends requests to a server over HTTP POST through BaseHttpUtil and reads the replies. The JSON
 * methods serialise a DTO with the shared Gson, post it as a single URL-encoded form field "data",
 * and parse the reply into HttpResponseDto. The message methods post a body plus its type together
 * with an MD5 sign over both and a caller-supplied key. getQueryString builds every form body.
 */
package com.belvenix.cloudcheckpadhttputil;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.cloudcheckpadhttputil.dto.HttpResponseDto;
import com.belvenix.cloudcheckpadhttputil.dto.PWBRequest;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLogRequest;
import com.belvenix.util.MD5Util;
import com.belvenix.util.httputil.BaseHttpUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求类
 * 
 * 
 */
public class HttpConnectApi {
	public static final String TAG = "HttpConnectApi";

	public static final String GSON_TYPE = "json";
	public static final String XML_TYPE = "xml";

	public static final String XMLMSG = "xmlMsg";
	public static final String XMLTYPE = "xmlMsgType";
	public static final String SIGN = "sign";

	/**
	 * Transport and parse errors propagate. A null reply gives a null result instead of a parsed
	 * response.
	 */
	public static HttpResponseDto getResponseFromNet(Context context,
			String serverIp, final HttpRequestDto requestDto) throws Exception {
		HttpResponseDto result = null;

		Log.e("getDataInfoFromNet", requestDto.toString());

		String requestString = GsonParser.create().toJson(requestDto);

		System.out.println(requestString);

		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("data", requestString);

		String requestResult = HttpPost(serverIp, paramMap);

		Log.e("getDataInfoFromNet", requestResult);

		if (null != requestResult) {
			Type ResponseType = new TypeToken<HttpResponseDto>() {
			}.getType();

			result = GsonParser.create().fromJson(requestResult, ResponseType);
		}
		return result;
	}
	
	/**
	 * Same flow as getResponseFromNet, but it serialises an UploadLogRequest.
	 */
	public static HttpResponseDto getDataInfoFromNet(Context context,
			String serverIp, final UploadLogRequest requestDto) throws Exception {
		HttpResponseDto result = null;

		Log.e("getDataInfoFromNet", requestDto.toString());

		String requestString = GsonParser.create().toJson(requestDto);

		System.out.println(requestString);

		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("data", requestString);

		String requestResult = HttpPost(serverIp, paramMap);

		Log.e("getDataInfoFromNet", requestResult);

		if (null != requestResult) {
			Type ResponseType = new TypeToken<HttpResponseDto>() {
			}.getType();

			result = GsonParser.create().fromJson(requestResult, ResponseType);
		}
		return result;
	}

	/**
	 * Transport exceptions are caught and printed. The method returns "" when there is no reply or
	 * the parsed response is null, and otherwise returns only the response's dataInfo.
	 */
	public static String getDataInfoFromNet(Context context, String serverIp,
			final HttpRequestDto requestDto) {
		String result = "";

		Log.e("getDataInfoFromNet", requestDto.toString());

		String requestString = GsonParser.create().toJson(requestDto);

		System.out.println(requestString);

		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("data", requestString);

		String requestResult = null;
		try {
			requestResult = HttpPost(serverIp, paramMap);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// requestResult may still be null here; Log rejects a null message
		Log.e("getDataInfoFromNet", String.valueOf(requestResult));

		if (null != requestResult) {
			Type ResponseType = new TypeToken<HttpResponseDto>() {
			}.getType();

			HttpResponseDto responseDto = GsonParser.create().fromJson(
					requestResult, ResponseType);
			if (null != responseDto) {
				result = responseDto.getDataInfo();
			}
		}
		return result;
	}

	public static String HttpPost(String url, Map<String, String> map)
			throws Exception {
		return BaseHttpUtil.HttpPost(url, getQueryString(map));
	}

	/**
	 * Each value is UTF-8 URL-encoded; keys are not. For example, {"data":"a b"} builds
	 * "&data=a+b", and the leading '&' is then stripped to give "data=a+b". Pair order follows
	 * HashMap iteration.
	 */
	public static String getQueryString(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		String result = sb.toString();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append('&').append(entry.getKey()).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		// An empty map skips this and returns the "" taken before the loop.
		if (sb.length() > 1) {
			result = sb.substring(1, sb.length());
		}
		return result;
	}

	public static String getDataResponseFromNet(Context context, String serverIp, String xmlMsg,
			String xmlMsgType, String signKey) throws Exception {

		StringBuilder sign = new StringBuilder();

		// The signed text uses the raw, unencoded values followed directly by the key. For
		// example, msg "m", type "json" and key "k" give "xmlMsg=m&xmlMsgType=jsonk".
		sign.append(XMLMSG).append("=").append(xmlMsg).append("&").append(XMLTYPE).append("=")
		.append(xmlMsgType).append(signKey);

		sign = new StringBuilder(MD5Util.getMD5(sign.toString()));
		
		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put(XMLMSG, xmlMsg);
		paramMap.put(XMLTYPE, xmlMsgType);
		// The sign is lower-cased after hashing, so the server has to compare it in that case.
		paramMap.put(SIGN,sign.toString().toLowerCase());
		
		Log.e("request", paramMap.toString());

		String responseDto = HttpPost(serverIp,paramMap);
		Log.e("getDataInfoFromNet", responseDto);
		return responseDto;
	}
	
	public static String getJsonDataResponseFromNet(Context context, String serverIp, PWBRequest pwbRequest,String signKey) throws Exception{
		// The JSON is sent in the xmlMsg field with type GSON_TYPE, so it is signed the same way
		// as an XML body.
		String xmlMsgStr = GsonParser.create().toJson(pwbRequest);
		return getDataResponseFromNet(context,serverIp,xmlMsgStr,GSON_TYPE,signKey);
	}
}
