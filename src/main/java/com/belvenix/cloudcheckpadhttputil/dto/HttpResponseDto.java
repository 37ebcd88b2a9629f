/*
 * Reply envelope: a status code and message, the payload in dataInfo with its type, and the
 * method, consumer id, session id and signature. It has only getters, so its fields get values
 * only when a reply is deserialised into it.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * ClassName: HttpResponseDto Function: 接口应答(dataInfo 为 JSON 字符串)
 */
public class HttpResponseDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String dataInfo;
	private String dataType;
	private String method;
	private String consumerId;
	private String sessionId;
	private String sign;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getDataInfo() {
		return dataInfo;
	}

	public String getDataType() {
		return dataType;
	}

	public String getMethod() {
		return method;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSign() {
		return sign;
	}
}
