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
	public void setContent(String content) {
		this.content = content;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
