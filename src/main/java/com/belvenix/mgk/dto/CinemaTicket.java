/*
 * A ticket type read from a cinemaTicket element, with name, price and ticketCode as strings
 * exposed through getters only.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 票种
 */
@XStreamAlias("cinemaTicket")
public class CinemaTicket implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String price;
	private String ticketCode;
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getTicketCode() {
		return ticketCode;
	}
}
