/*
 * A donation order used in both directions. The setters fill the buyer and payment fields, and the
 * getters return the order number, creation time and sum that MyDonationAdapter prints. Every
 * value, the amount included, is a string, so the sum appears exactly as it was received.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 捐赠订单
 */
@XStreamAlias("donationOrder")
public class DonationOrderXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String buyerName;
	private String buyerId;
	private String payStatus;
	private String orderNo;
	private String paySum;
	private String createTime;
	private String info;
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPaySum() {
		return paySum;
	}
	public void setPaySum(String paySum) {
		this.paySum = paySum;
	}
	public String getCreateTime() {
		return createTime;
	}
}
