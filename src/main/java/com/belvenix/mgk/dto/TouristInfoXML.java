/*
 * Write-only form of the "touristInfo" element: the four fields can only be set, and no getter
 * exposes them, so only field-based mapping such as XStream's reads them.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 游客信息
 */
@XStreamAlias("touristInfo")
public class TouristInfoXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String idCard;
	private String name;
	private String phone;
	private String ticketCode;
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
}
