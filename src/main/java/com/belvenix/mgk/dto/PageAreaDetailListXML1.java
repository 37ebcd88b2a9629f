/*
 * Binds a padlistxml element whose children are PageAreaDetailXML1 entries;
 * ScenicPageAreaDetailListXML uses the same element name.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("padlistxml")
public class PageAreaDetailListXML1 implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Implicit list with no initial value, so it stays null until set or until XStream finds
	 * entries.
	 */
	@XStreamImplicit
	private List<PageAreaDetailXML1> pageAreaDetailListXML;

	public List<PageAreaDetailXML1> getPageAreaDetailListXML() {
		return pageAreaDetailListXML;
	}

	public void setPageAreaDetailListXML(
			List<PageAreaDetailXML1> pageAreaDetailListXML) {
		this.pageAreaDetailListXML = pageAreaDetailListXML;
	}

}
