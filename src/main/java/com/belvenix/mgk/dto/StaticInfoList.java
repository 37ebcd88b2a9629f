/*
 * Binds a staticInfoList element whose StaticInfo entries appear as direct children; the list
 * starts empty when created with new.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("staticInfoList")
public class StaticInfoList implements Serializable {

	@XStreamImplicit
	List<StaticInfo> staticInfoList = new ArrayList<StaticInfo>();

	public List<StaticInfo> getStaticInfoList() {
		return staticInfoList;
	}

	public void setStaticInfoList(List<StaticInfo> staticInfoList) {
		this.staticInfoList = staticInfoList;
	}

}
