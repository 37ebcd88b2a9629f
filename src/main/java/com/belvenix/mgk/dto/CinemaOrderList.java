/*
 * One ticket line in an order's details, with ticketName, amount and price kept as strings, so any
 * arithmetic on them needs parsing first. It shares the cinemaOrder element name with
 * CinemaOrderXML and CinmaOrder.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 订单详情中的票
 */
@XStreamAlias("cinemaOrder")
public class CinemaOrderList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ticketName;
	private String amount;
	private String price;
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
