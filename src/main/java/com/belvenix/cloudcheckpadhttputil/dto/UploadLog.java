/*
 * One terminal log entry. It is built only through setters, and nothing in this type reads the
 * fields back.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * ClassName: UploadLog Function: 终端日志(上传时为请求的 dataInfo)
 */
public class UploadLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String deviceCode;// 终端编号
	private String version;// 终端版本号
	private String pkgName;// 终端包名称
	private String level;// 日志级别
	private String detail;// 日志内容
	private String event;// 日志事件类型
	private String clientIp;
	/**
	 * logTime is a primitive long, so it is 0 rather than null when it is never set.
	 */
	private long logTime;

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}
}
