/*
 * Bundles one agent order as nested elements inside agentOrder: the account id, the agent's cinema
 * orders, the agent's details, order info, the session reservation and the guide list. Nested
 * objects are held by reference and returned as they are, so a caller that changes a returned list
 * changes this order.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("agentOrder")
public class AgentOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accountId;
	private AgentCinemaOrderList agentCinemaOrderList;
	private AgentInfo agentInfo;
	private AgentOrderInfo agentOrderInfo;
	/**
	 * Typed as SessionReserveXML, whereas Order uses SessionReserve for its field of the same
	 * name.
	 */
	private SessionReserveXML sessionReserve;
	/**
	 * Each nested field stays null until it is set or filled from XML, so readers must check
	 * before descending into it.
	 */
	private GuideInfoList guideInfoList;
	
	
	
	public String getAccountId() {
		return accountId;
	}
	public AgentCinemaOrderList getAgentCinemaOrderList() {
		return agentCinemaOrderList;
	}
	public void setAgentCinemaOrderList(AgentCinemaOrderList agentCinemaOrderList) {
		this.agentCinemaOrderList = agentCinemaOrderList;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public AgentInfo getAgentInfo() {
		return agentInfo;
	}
	public void setAgentInfo(AgentInfo agentInfo) {
		this.agentInfo = agentInfo;
	}
	public AgentOrderInfo getAgentOrderInfo() {
		return agentOrderInfo;
	}
	public void setAgentOrderInfo(AgentOrderInfo agentOrderInfo) {
		this.agentOrderInfo = agentOrderInfo;
	}
    public GuideInfoList getGuideInfoList() {
        return guideInfoList;
    }
    public void setGuideInfoList(GuideInfoList guideInfoList) {
        this.guideInfoList = guideInfoList;
    }

    public SessionReserveXML getSessionReserve() {
		return sessionReserve;
	}
	public void setSessionReserve(SessionReserveXML sessionReserve) {
		this.sessionReserve = sessionReserve;
	}

}
