/*
 * A ticket line read from a cinemaOrder element. ticketName and price are parsed too, but only
 * ticketCode and amount can be read.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 订单中的票
 */
@XStreamAlias("cinemaOrder")
public class CinmaOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ticketCode;
	private String ticketName;
	private String amount;
	private String price;
	public String getTicketCode() {
		return ticketCode;
	}
	public String getAmount() {
		return amount;
	}
}
