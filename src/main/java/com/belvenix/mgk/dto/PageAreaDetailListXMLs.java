/*
 * Binds an introduceDetailLxml element whose children are PageAreaDetailXMLs entries, kept as an
 * implicit list with no wrapper element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("introduceDetailLxml")
public class PageAreaDetailListXMLs {

	private static final long serialVersionUID = 1L;
	/**
	 * No initial value, so the list is null until a setter or XStream fills it.
	 */
	@XStreamImplicit
	private List<PageAreaDetailXMLs> pageAreaDetailListXML;

	public List<PageAreaDetailXMLs> getPageAreaDetailListXML() {
		return pageAreaDetailListXML;
	}

	public void setPageAreaDetailListXML(List<PageAreaDetailXMLs> pageAreaDetailListXML) {
		this.pageAreaDetailListXML = pageAreaDetailListXML;
	}

}
