/*
 * One page area with a name, an image path and info text. Four types here map an element named
 * pageAreaDetail, so the caller, not the XML, decides which class is used.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 页面区域信息
 */
@XStreamAlias("pageAreaDetail")
public class PageAreaDetailList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaName;
	private String imgUrl;
	private String info;
	public String getAreaName() {
		return areaName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getInfo() {
		return info;
	}
}
