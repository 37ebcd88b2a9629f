/*
 * Groups an order's detail for XStream under an order element: a cinema order list, a cinema
 * session and an OrderDetailInfo. When created with new, the list starts empty rather than null,
 * unless setCinemaOrderList is later given null.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("order")
public class OrderParticulars implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CinemaOrderList> cinemaOrderList = new ArrayList<CinemaOrderList>();
	private CinemaOrderSession cinemaSession;
	/**
	 * Reading checkStatus or idcardType through this object's getters rewrites them to labels,
	 * which changes what is serialized afterwards.
	 */
	private OrderDetailInfo orderInfo;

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
