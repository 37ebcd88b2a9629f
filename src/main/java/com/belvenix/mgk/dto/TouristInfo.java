/*
 * Holds one tourist from an order, mapped to the XStream element "touristInfo"; of its four fields
 * only idCard and name can be read back.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 订单中的游客信息
 */
@XStreamAlias("touristInfo")
public class TouristInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String idCard;
	private String name;
	private String phone;
	private String ticketCode;
	public String getIdCard() {
		return idCard;
	}
	public String getName() {
		return name;
	}
}
