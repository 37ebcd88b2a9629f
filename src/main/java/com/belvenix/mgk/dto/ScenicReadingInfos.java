/*
 * Binds a staticInfoList element whose StaticInfoXML entries appear directly as children, and the
 * list starts empty when created with new. StaticInfoListXML has the same element name and entry
 * type.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("staticInfoList")
public class ScenicReadingInfos implements Serializable{

	@XStreamImplicit
	private List<StaticInfoXML> staticInfoList = new ArrayList<StaticInfoXML>();

	public List<StaticInfoXML> getStaticInfoList() {
		return staticInfoList;
	}

	public void setStaticInfoList(List<StaticInfoXML> staticInfoList) {
		this.staticInfoList = staticInfoList;
	}
	
	


}
