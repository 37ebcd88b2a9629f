/*
 * Binds a staticInfoList element to an implicit list of StaticInfoXML entries, starting empty when
 * created with new.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("staticInfoList")
public class StaticInfoListXML implements Serializable{

	@XStreamImplicit
	List<StaticInfoXML> StaticInfo = new ArrayList<StaticInfoXML>();

	public List<StaticInfoXML> getStaticInfo() {
		return StaticInfo;
	}

	public void setStaticInfo(List<StaticInfoXML> staticInfo) {
		StaticInfo = staticInfo;
	}

	
}
