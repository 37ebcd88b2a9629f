/*
 * Binds a padlistxml element whose ScenicPageAreaDetailList entries are direct children, through
 * an implicit list that is null until set. PageAreaDetailListXML1 uses the same element name.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("padlistxml")
public class ScenicPageAreaDetailListXML {
	@XStreamImplicit
	private List<ScenicPageAreaDetailList> scenicPageAreaDetailLists;

	public List<ScenicPageAreaDetailList> getScenicPageAreaDetailLists() {
		return scenicPageAreaDetailLists;
	}

	public void setScenicPageAreaDetailLists(List<ScenicPageAreaDetailList> scenicPageAreaDetailLists) {
		this.scenicPageAreaDetailLists = scenicPageAreaDetailLists;
	}
	
}
