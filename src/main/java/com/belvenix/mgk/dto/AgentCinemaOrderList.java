/*
 * Collects the AgentCinemaOrder entries of an agentCinemaOrderList element, one per direct child,
 * for AgentOrder to carry.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("agentCinemaOrderList")
public class AgentCinemaOrderList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private and implicit, with no wrapper element in the XML; it is empty on a newly
	 * constructed instance.
	 */
	@XStreamImplicit
	List<AgentCinemaOrder> agentCinemaOrder=new ArrayList<AgentCinemaOrder>();
	public List<AgentCinemaOrder> getAgentCinemaOrder() {
		return agentCinemaOrder;
	}
	public void setAgentCinemaOrder(List<AgentCinemaOrder> agentCinemaOrder) {
		this.agentCinemaOrder = agentCinemaOrder;
	}
	

}
