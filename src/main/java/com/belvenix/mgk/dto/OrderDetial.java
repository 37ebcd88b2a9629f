/*
 * Groups one order as XStream maps it under an order element: the account id, a list of cinema
 * orders, the order info, the session reservation and a list of tourists. All members are plain
 * getters and setters with no conversion.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("order")
public class OrderDetial implements Serializable{
	private static final long serialVersionUID = 1L;
	private String accountId;
	private List<CinmaOrder> cinemaOrderList;
	private DingdanOrderInfo orderInfo;
	private DingdanSessionReserve sessionReserve;
	/**
	 * Neither list field has an initial value, so both stay null until a setter or XStream fills
	 * them; callers check before iterating.
	 */
	private List<TouristInfo> touristInfoList;
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public List<CinmaOrder> getCinemaOrderList() {
		return cinemaOrderList;
	}
	public void setCinemaOrderList(List<CinmaOrder> cinemaOrderList) {
		this.cinemaOrderList = cinemaOrderList;
	}
	public DingdanOrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(DingdanOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	public DingdanSessionReserve getSessionReserve() {
		return sessionReserve;
	}
	public void setSessionReserve(DingdanSessionReserve sessionReserve) {
		this.sessionReserve = sessionReserve;
	}
	public List<TouristInfo> getTouristInfoList() {
		return touristInfoList;
	}
	public void setTouristInfoList(List<TouristInfo> touristInfoList) {
		this.touristInfoList = touristInfoList;
	}
	

}
