package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 版本检查请求
 */
@XStreamAlias("appVersion")
public class AppVersionXML {
	private String version;
	private String appType;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
}
