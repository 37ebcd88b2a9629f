/*
 * A reserved session attached to an order, read from a sessionReserve element; all seven fields
 * are parsed but only sessionId is exposed.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 订单的预约场次
 */
@XStreamAlias("sessionReserve")
public class DingdanSessionReserve implements Serializable {
	private static final long serialVersionUID = 1L;
	private String languageType;
	private String amout;
	private String beginTime;
	private String day;
	private String endTime;
	private String invalidTime;
	private String sessionId;
	public String getSessionId() {
		return sessionId;
	}
}
