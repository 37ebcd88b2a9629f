package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 建行支付
 */
@XStreamAlias("mobilePay")
public class MobilePay {
	private String orderNo;
	private String payStatus;
	private String failResult;
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getFailResult() {
		return failResult;
	}
	public void setFailResult(String failResult) {
		this.failResult = failResult;
	}
}
