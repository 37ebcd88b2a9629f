/*
 * Carries an order's contact name, ID card number and mobile number as an orderInfo XML element.
 * The fields are public and also have accessors, so either route reads or writes the same value.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 添加订单的订单信息
 */
@XStreamAlias("orderInfo")
public class AddOrderInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String linkName;
	public String linkIdcard;
	public String linkMobile;
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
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

}
