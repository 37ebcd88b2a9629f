/*
 * The answer to a version check, with content text and a filePath, both read-only; it shares the
 * appVersion element name with AppVersionXML.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 新版本信息
 */
@XStreamAlias("appVersion")
public class AppVersion {
	private String content;
	private String filePath;
	public String getContent() {
		return content;
	}
	public String getFilePath() {
		return filePath;
	}
}
