/*
 * The outer reply, with code and msg. dataInfo is text that needs a second parse, and setDataInfo
 * lets a caller replace that text before doing so.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 服务器返回报文，dataInfo 是另一份 xml
 */
@XStreamAlias("respones")
public class Respones {
	private String code;
	private String msg;
	private String dataInfo;
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
}
