/*
 * A complaint request built through setters. loginId is a boxed Long, so it can stay null and is
 * then omitted from the XML; the string fields hold the login name, contact name and mobile, and
 * the complaint text.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 投诉信息
 */
@XStreamAlias("complaintInfo")
public class ComplaintInfoXML {
	private Long loginId;
	private String loginName;
	private String linkMobile;
	private String linkName;
	private String info;
	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}
