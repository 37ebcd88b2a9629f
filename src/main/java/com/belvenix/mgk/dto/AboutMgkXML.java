/*
 * Holds the two page-area detail lists of the aboutMgk XML element. XStream maps the element to
 * this class through its alias and fills each field from a child element named after that field.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("aboutMgk")
public class AboutMgkXML {
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -505793331292359237L;

	private PageAreaDetailListXML adboutDetailLxml;
	
	private PageAreaDetailListXML manageDetailLxml;

	public PageAreaDetailListXML getAdboutDetailLxml() {
		return adboutDetailLxml;
	}

	public void setAdboutDetailLxml(PageAreaDetailListXML adboutDetailLxml) {
		this.adboutDetailLxml = adboutDetailLxml;
	}

	public PageAreaDetailListXML getManageDetailLxml() {
		return manageDetailLxml;
	}

	public void setManageDetailLxml(PageAreaDetailListXML manageDetailLxml) {
		this.manageDetailLxml = manageDetailLxml;
	}
	
}
