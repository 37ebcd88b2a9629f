/*
 * Request envelope for the interface calls: identity fields for app, version, consumer, device and
 * session, the payload in dataInfo with its dataType, the target method, a transaction time, and a
 * signature with its type. Callers fill it through setters and read it through getters, and
 * UploadLogRequest inherits all of it.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * ClassName: HttpRequestDto Function: 接口请求(Gson 序列化, 未赋值的字段不出现在 JSON 中)
 */
public class HttpRequestDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appId;
	private String appVer;
	private String consumerId;
	private String dataInfo;
	private String dataType;
	/**
	 * deviceId, deviceType, sessionId and transTime have getters but no setters, so an object
	 * built in code leaves them null.
	 */
	private String deviceId;
	private String deviceType;
	private String method;
	private String sessionId;
	private String transTime;
	private String sign;
	private String signType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}

	public String getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTransTime() {
		return transTime;
	}

	/**
	 * sign and signType can be set but have no getters here.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}
}
