/*
 * Binds a parkResource element holding two sections, parkDetailLxml and mgkDetailLxml. Each
 * section is a PageAreaDetailListXML of detail entries, and both stay null until set.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("parkResource")
public class ParkResourceXML {

	private static final long serialVersionUID = -505793331292359237L;
	private PageAreaDetailListXML parkDetailLxml;
	private PageAreaDetailListXML mgkDetailLxml;

	public PageAreaDetailListXML getParkDetailLxml() {
		return parkDetailLxml;
	}
	public void setParkDetailLxml(PageAreaDetailListXML parkDetailLxml) {
		this.parkDetailLxml = parkDetailLxml;
	}
	public PageAreaDetailListXML getMgkDetailLxml() {
		return mgkDetailLxml;
	}
	public void setMgkDetailLxml(PageAreaDetailListXML mgkDetailLxml) {
		this.mgkDetailLxml = mgkDetailLxml;
	}

}
