/*
 * Carries three string fields, account id, pay status and buyer account type, under a
 * touristOrderInfo element, with plain getters and setters.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("touristOrderInfo")
public class OrderListXML implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String accountId;
	private String payStatus;
	private String buyerAccType;
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getBuyerAccType() {
		return buyerAccType;
	}
	public void setBuyerAccType(String buyerAccType) {
		this.buyerAccType = buyerAccType;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	/**
	 * Static accessor to the constant; being static, the constant is not written into the XML.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
