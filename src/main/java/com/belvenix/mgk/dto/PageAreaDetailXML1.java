/*
 * A ticket-type description holding only areaName and info. PageAreaDetailList maps the same
 * element name with imgUrl added.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 票种说明
 */
@XStreamAlias("pageAreaDetail")
public class PageAreaDetailXML1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaName;
	private String info;
	public String getAreaName() {
		return areaName;
	}
	public String getInfo() {
		return info;
	}
}
