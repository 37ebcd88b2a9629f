/*
 * A rebooking request sent as an orderEndorse element with loginId, orderId and sessionId.
 * sessionId is the only field that can be read back after it is set.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 改签请求
 */
@XStreamAlias("orderEndorse")
public class OrderEndorseXML {
	private String loginId;
	private String orderId;
	private String sessionId;
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
