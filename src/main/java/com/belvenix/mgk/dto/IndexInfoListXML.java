/*
 * Collects traffic routes, news items and strategies for the indexInfoListXML element, keeping
 * each kind in its own list.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("indexInfoListXML")
public class IndexInfoListXML  implements Serializable{
	/**
	 * All three lists are implicit, so their items sit side by side as direct children with no
	 * wrappers. XStream sorts each child into the list whose declared item type matches it, which
	 * needs the three item types to map to distinct element names.
	 */
	@XStreamImplicit
	List<TrafficRouteXML> trafficRouteXMLs = new ArrayList<TrafficRouteXML>();
	@XStreamImplicit
	List<NewsInfoXML> newsInfoXMLs = new ArrayList<NewsInfoXML>();
	@XStreamImplicit
	List<StrategyXML> strategyXMLs= new ArrayList<StrategyXML>();
	
	
	public List<StrategyXML> getStrategyXMLs() {
		return strategyXMLs;
	}
	public void setStrategyXMLs(List<StrategyXML> strategyXMLs) {
		this.strategyXMLs = strategyXMLs;
	}
	public List<NewsInfoXML> getNewsInfoXMLs() {
		return newsInfoXMLs;
	}
	public void setNewsInfoXMLs(List<NewsInfoXML> newsInfoXMLs) {
		this.newsInfoXMLs = newsInfoXMLs;
	}
	public List<TrafficRouteXML> getTrafficRouteXMLs() {
		return trafficRouteXMLs;
	}
	public void setTrafficRouteXMLs(List<TrafficRouteXML> trafficRouteXMLs) {
		this.trafficRouteXMLs = trafficRouteXMLs;
	}
	
	
}
