/*
 * A ticket line of an agent order, with amount and price kept as strings; XStream fills the fields
 * by name, so no setters are needed.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 渠道商订单中的票
 */
@XStreamAlias("agentCinemaOrder")
public class AgentCinemaOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String amount;
	private String price;
	public String getAmount() {
		return amount;
	}
	public String getPrice() {
		return price;
	}
}
