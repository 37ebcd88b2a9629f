/*
 * Describes an order to be placed: the contact info, the session reservation and the tickets, all
 * as children of an order element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单普通信息
 */
@XStreamAlias("order")
public class Order implements Serializable{
	private static final long serialVersionUID = 1L;
	private AddOrderInfo orderInfo;
	private SessionReserve sessionReserve;
	/**
	 * Not marked implicit, so the tickets are written inside a wrapping cinemaTicketList element.
	 * OrderDetail uses the same order element name with different content.
	 */
	private List<CinemaTicket> cinemaTicketList = new ArrayList<CinemaTicket>();
	public List<CinemaTicket> getCinemaTicketList() {
		return cinemaTicketList;
	}
	public void setCinemaTicketList(List<CinemaTicket> cinemaTicketList) {
		this.cinemaTicketList = cinemaTicketList;
	}
	public AddOrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(AddOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	public SessionReserve getSessionReserve() {
		return sessionReserve;
	}
	public void setSessionReserve(SessionReserve sessionReserve) {
		this.sessionReserve = sessionReserve;
	}
}
