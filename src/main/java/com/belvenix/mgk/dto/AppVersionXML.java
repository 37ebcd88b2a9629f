/*
 * A version-check request carrying version and appType. It uses the same appVersion element name
 * as AppVersion, so the XML alone does not tell the two apart.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 版本检查请求
 */
@XStreamAlias("appVersion")
public class AppVersionXML {
	private String version;
	private String appType;
	public void setVersion(String version) {
		this.version = version;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
}
