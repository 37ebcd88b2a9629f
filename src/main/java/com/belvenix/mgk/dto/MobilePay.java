/*
 * A result read from a mobilePay element. payStatus and failResult can be read, while orderNo is
 * parsed but has no getter.
 */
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
	public String getPayStatus() {
		return payStatus;
	}
	public String getFailResult() {
		return failResult;
	}
}
