package com.belvenix.cloudcheckpadhttputil;

import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.cloudcheckpadhttputil.dto.HttpResponseDto;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLogRequest;

import java.security.MessageDigest;

/**
 * Computes MD5 signatures over the fields of request and response DTOs and checks a response's
 * sign against one recomputed locally. Each makerSign joins its fields in a fixed order with no
 * separators, and digest hashes the UTF-8 bytes and renders them as upper-case hex. Any change to
 * the field order changes every signature.
 */
public final class PortSignUtil {

	/**
	 * Field order is code, consumerId, dataInfo, dataType, method, msg, sessionId; the sign field
	 * itself is left out. A null field contributes the text "null".
	 */
	public static String makerSign(HttpResponseDto resp) {
		StringBuffer sb = new StringBuffer();
		sb.append(resp.getCode());
		sb.append(resp.getConsumerId());
		sb.append(resp.getDataInfo());
		sb.append(resp.getDataType());
		sb.append(resp.getMethod());
		sb.append(resp.getMsg());
		sb.append(resp.getSessionId());
		return digest(sb.toString());
	}
	
	/**
	 * The ten request fields are joined in alphabetical order of their names.
	 */
	public static String makerSign(HttpRequestDto req) {
		StringBuffer sb = new StringBuffer();
		sb.append(req.getAppId());
		sb.append(req.getAppVer());
		sb.append(req.getConsumerId());
		sb.append(req.getDataInfo());
		sb.append(req.getDataType());
		sb.append(req.getDeviceId());
		sb.append(req.getDeviceType());
		sb.append(req.getMethod());
		sb.append(req.getSessionId());
		sb.append(req.getTransTime());
		return digest(sb.toString());
	}
	
	public static boolean check(HttpResponseDto resp) {
		boolean isOK = false;
		if (resp == null) {
			isOK = false;
		} else {
			String sign = PortSignUtil.makerSign(resp);
			// The comparison is case-sensitive, and digest always produces upper-case hex.
			isOK = sign.equals(resp.getSign());
		}
		return isOK;
	}
	
	
	public static final String digest(String src) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(src.getBytes("UTF-8"));
			return toHex(digest.digest());
		} catch (Exception e) {
			// Any failure, including a null src, yields null instead of an exception.
			return null;
		}
	}
	
	public static String toHex(byte[] raw) {
		if(raw != null){
		final String HEXES = "0123456789ABCDEF";
		final StringBuilder s = new StringBuilder(raw.length * 2);
		for (final byte b : raw) {
			// Each byte becomes two upper-case hex digits. For example, 0xA5 gives (0xA0 >> 4) =
			// 10, which is 'A', and 0x05, which is '5', for "A5"; masking cancels the sign
			// extension of negative bytes.
			s.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt(b & 0x0F));
		}
		return s.toString();
		}
		return null;
	}

	
	/**
	 * Uses the same field order as the HttpRequestDto overload.
	 */
	public static String makerSign(UploadLogRequest req) {
		StringBuffer sb = new StringBuffer();
		sb.append(req.getAppId());
		sb.append(req.getAppVer());
		sb.append(req.getConsumerId());
		sb.append(req.getDataInfo());
		sb.append(req.getDataType());
		sb.append(req.getDeviceId());
		sb.append(req.getDeviceType());
		sb.append(req.getMethod());
		sb.append(req.getSessionId());
		sb.append(req.getTransTime());
		return digest(sb.toString());
	}

}
