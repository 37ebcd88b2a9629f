/*
 * Builds or reads a full order under an order element. It holds the account id, cinema orders, an
 * OrderInfoXML header, tourists and a session reservation. It has the same shape as OrderDetial
 * but uses the XML-suffixed types.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("order")
public class OrderXML implements Serializable{
	private static final long serialVersionUID = 1L;
	private String accountId;
	/**
	 * Starts null, unlike touristInfoList, so code adding cinema orders must set a list first.
	 */
	private List<CinemaOrderXML> cinemaOrderList;
	private OrderInfoXML orderInfo;
	/**
	 * Starts as an empty ArrayList when created with new, so tourists can be added straight away.
	 */
	private List<TouristInfoXML> touristInfoList = new ArrayList<TouristInfoXML>();
	private SessionReserveXML sessionReserve;
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public List<CinemaOrderXML> getCinemaOrderList() {
		return cinemaOrderList;
	}
	public void setCinemaOrderList(List<CinemaOrderXML> cinemaOrderList) {
		this.cinemaOrderList = cinemaOrderList;
	}
	public OrderInfoXML getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderInfoXML orderInfo) {
		this.orderInfo = orderInfo;
	}
	public List<TouristInfoXML> getTouristInfoList() {
		return touristInfoList;
	}
	public void setTouristInfoList(List<TouristInfoXML> touristInfoList) {
		this.touristInfoList = touristInfoList;
	}
	public SessionReserveXML getSessionReserve() {
		return sessionReserve;
	}
	public void setSessionReserve(SessionReserveXML sessionReserve) {
		this.sessionReserve = sessionReserve;
	}
	
}
