/*
 * An order record exchanged as an agentOrderInfo element. The setters fill the country, contact
 * and ID-card fields to be sent, and the getters expose the id, order number, travel and area
 * values that were read. Field names are the XML child names, so renaming a field changes the
 * format.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 渠道商订单信息
 */
@XStreamAlias("agentOrderInfo")
public class AgentOrderInfo implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization still accepts objects stored before fields were added or
	 * removed; a field that is missing from the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNo;
	private String country;
	private String linkIdcard;
	private String linkMobile;
	private String linkName;
	private String idcardType;
	private String travelName;
	private String travelPhone;
	private String travelAreaName;
	private String areaName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setLinkIdcard(String linkIdcard) {
		this.linkIdcard = linkIdcard;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public void setIdcardType(String idcardType) {
		this.idcardType = idcardType;
	}
	public String getTravelName() {
		return travelName;
	}
	public String getTravelPhone() {
		return travelPhone;
	}
	public String getTravelAreaName() {
		return travelAreaName;
	}
	public String getAreaName() {
		return areaName;
	}
}
