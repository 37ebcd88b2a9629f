/*
 * An order-detail request carrying id and accountId, both set through setters and written only.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 订单详情请求
 */
@XStreamAlias("orderDetail")
public class OrderDetailXML {
	private String id;
	private String accountId;
	public void setId(String id) {
		this.id = id;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
