/*
 * Holds five strings, each with a getter and setter, and carries no XStream alias. Nothing in the
 * class checks that sign or transTime agree with the other fields; callers set each value on its
 * own.
 */
package com.belvenix.mgk.dto;

/**
 * 请求报文：以表单的五个字段提交
 */
public class RequestXML {
	private String partner;
	private String signType;
	private String sign;
	private String transTime;
	private String dataInfo;
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getSignType() {
		return signType;
	}
	public void setSignType(String signType) {
		this.signType = signType;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getTransTime() {
		return transTime;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
}
