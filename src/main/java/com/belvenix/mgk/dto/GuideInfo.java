/*
 * Guide details carried as a guideInfo element: accId, sessionId, guiderCode, guiderName, mobile
 * and idcard. Most of these can be set and read.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 导游信息
 */
@XStreamAlias("guideInfo")
public class GuideInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accId;
	private String sessionId;
	private String guiderCode;
	private String guiderName;
	private String mobile;
	/**
	 * idcard has a getter but no setter, so it only ever arrives from parsed XML.
	 */
	private String idcard;
	public void setAccId(String accId) {
		this.accId = accId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getGuiderCode() {
		return guiderCode;
	}
	public void setGuiderCode(String guiderCode) {
		this.guiderCode = guiderCode;
	}
	public String getGuiderName() {
		return guiderName;
	}
	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdcard() {
		return idcard;
	}
}
