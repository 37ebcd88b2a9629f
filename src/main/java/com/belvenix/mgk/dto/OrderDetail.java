/*
 * Holds an order as read back: the detail info, the cinema session and the list of cinema orders,
 * under the same order element name that Order uses.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("order")
public class OrderDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	private OrderDetailInfo orderInfo;
	private CinemaOrderSession cinemaSession;
	/**
	 * Not implicit, so entries sit inside a cinemaOrderList wrapper element. The list is empty on
	 * a new instance, and the getter hands back the live list, so callers that add to it change
	 * this object.
	 */
	private List<CinemaOrderList> cinemaOrderList=new ArrayList<CinemaOrderList>();
	public List<CinemaOrderList> getCinemaOrderList() {
		return cinemaOrderList;
	}
	public void setCinemaOrderList(List<CinemaOrderList> cinemaOrderList) {
		this.cinemaOrderList = cinemaOrderList;
	}
	public CinemaOrderSession getCinemaSession() {
		return cinemaSession;
	}
	public void setCinemaSession(CinemaOrderSession cinemaSession) {
		this.cinemaSession = cinemaSession;
	}
	public OrderDetailInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderDetailInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	

}
