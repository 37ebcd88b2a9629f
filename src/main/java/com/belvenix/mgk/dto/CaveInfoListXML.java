/*
 * Gathers CaveInfoList entries for the caveInfoListXML element; because the list is implicit, each
 * entry is a direct child with no wrapper, and a new instance starts with an empty list.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("caveInfoListXML")
public class CaveInfoListXML implements Serializable {
	@XStreamImplicit
	List<CaveInfoList> caveInfoList = new ArrayList<CaveInfoList>();

	public List<CaveInfoList> getCaveInfoList() {
		return caveInfoList;
	}

	public void setCaveInfoList(List<CaveInfoList> caveInfoList) {
		this.caveInfoList = caveInfoList;
	}

}
