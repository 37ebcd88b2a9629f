/*
 * Holds the order header that OrderXML nests under its orderInfo element: buyer, two sums, order
 * number, and the contact person's name, mobile and id document. Every field is private with a
 * plain getter and setter, and XStream fills them by field name. idcardType is the only non-string
 * field, an Integer, whereas OrderDetailInfo keeps the same kind of value as a string code.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("orderInfo")
public class OrderInfoXML implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String buyerName;
	/**
	 * paySum and finalSum are two separate string amounts; nothing here relates or checks them
	 * against each other.
	 */
	private String paySum;
	private String finalSum;
	private String loginName;
	private String buyerId;
	private String tn;
	private String country;
	private String realCancle;
	private String orderNo;
	private String id;
	private String bookType;
	private String linkIdcard;
	private String linkMobile;
	private String linkName;
	/**
	 * Boxed Integer, so an absent element leaves null; when present, its text must be a whole
	 * number for XStream to convert it.
	 */
	private Integer idcardType;

	
	public Integer getIdcardType() {
		return idcardType;
	}
	public void setIdcardType(Integer idcardType) {
		this.idcardType = idcardType;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getPaySum() {
		return paySum;
	}
	public void setPaySum(String paySum) {
		this.paySum = paySum;
	}
	public String getFinalSum() {
		return finalSum;
	}
	public void setFinalSum(String finalSum) {
		this.finalSum = finalSum;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getBuyerId() {
		return buyerId;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getRealCancle() {
		return realCancle;
	}
	public void setRealCancle(String realCancle) {
		this.realCancle = realCancle;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBookType() {
		return bookType;
	}
	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
	public String getLinkIdcard() {
		return linkIdcard;
	}
	public void setLinkIdcard(String linkIdcard) {
		this.linkIdcard = linkIdcard;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	
	
	
}
