/*
 * A reservation session used in both directions. The setters fill amout, languageType, sessionId
 * and loginId, and the getters read back languageType, sessionId, day and the begin, end and
 * invalid times. It shares the sessionReserve element name with DingdanSessionReserve.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 预约场次
 */
@XStreamAlias("sessionReserve")
public class SessionReserveXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String amout;
	private String languageType;
	private String sessionId;
	private String loginId;
	/**
	 * day and the three time fields have no setters, so they are only ever filled by parsing.
	 */
	private String day;
	private String beginTime;
	private String endTime;
	private String invalidTime;
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public String getLanguageType() {
		return languageType;
	}
	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getDay() {
		return day;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getInvalidTime() {
		return invalidTime;
	}
}
