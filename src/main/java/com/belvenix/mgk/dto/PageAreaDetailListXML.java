/*
 * Binds an mgkDetailLxml element whose children are PageAreaDetailList entries; ParkResourceXML
 * uses this type for both of its sections.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("mgkDetailLxml")
public class PageAreaDetailListXML implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Implicit, so each entry appears as a direct child with no wrapping list element; the list
	 * starts empty when created with new.
	 */
	@XStreamImplicit
	private List<PageAreaDetailList> pageAreaDetailListXML = new ArrayList<PageAreaDetailList>();

	public List<PageAreaDetailList> getPageAreaDetailListXML() {
		return pageAreaDetailListXML;
	}

	public void setPageAreaDetailListXML(
			List<PageAreaDetailList> pageAreaDetailListXML) {
		this.pageAreaDetailListXML = pageAreaDetailListXML;
	}
	
}
