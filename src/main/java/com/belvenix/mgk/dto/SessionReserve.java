/*
 * Holds a session reservation as public string fields under a sessionReserve element: language
 * type, amount, begin and end time, day, invalid time and session id. All values stay strings, so
 * any parsing of times or amounts happens in the code that reads them.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("sessionReserve")
public class SessionReserve implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Public, so callers may read the fields directly; the getters add nothing beyond that.
	 */
	public String languageType;
	public String amout;
	public String beginTime;
	public String day;
	public String endTime;
	public String invalidTime;
	public String sessionId;
	
	public String getLanguageType() {
		return languageType;
	}
	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}
	public String getAmout() {
		return amout;
	}
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getInvalidTime() {
		return invalidTime;
	}
	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
