/*
 * Receives one order's details under the orderInfo element: order numbers, book type, country
 * flag, id, amount text, contact details and ID card type. getCountryString turns the country flag
 * into a display label, and every other member is plain storage with no checks.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 接收服务器订单信息
 */
@XStreamAlias("orderInfo")
public class DingdanOrderInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String orderNo;//Order No
	private String outOrderNo;//	分配给用户此Order
	private String bookType;//	ID影院类型
	private String country;//	0国内，1国外
	private String id;//	影院ID
	private String info;//	金额
	private String linkIdcard;//	联系人身份证
	private String linkMobile;//	联系人手机
	private String linkName;
	/**
	 * Stored as given; unlike country, it has no helper that turns it into a label.
	 */
	private String idcardType;
	public String getIdcardType() {
		return idcardType;
	}
	public void setIdcardType(String idcardType) {
		this.idcardType = idcardType;
	}
	public String getCountry() {
		return country;
	}
	/**
	 * Maps country "0" to 国内 and "1" to 国外, and any other value, including null, to an empty
	 * string. The literal is on the left of equals, so a null country does not throw. For example,
	 * country "1" returns 国外 and country "2" returns "".
	 */
	public String getCountryString()
	{
		String CountryString="";
		if ("0".equals(getCountry())) {
			CountryString="国内";
		}
		else if ("1".equals(getCountry())) {
			CountryString="国外";
		}
		return CountryString;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getBookType() {
		return bookType;
	}
	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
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
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOutOrderNo() {
		return outOrderNo;
	}
	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	
	
}
