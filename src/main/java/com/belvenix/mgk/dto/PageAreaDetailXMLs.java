/*
 * A page area with the PageAreaDetailList fields plus videoaddr, whose getter returns that string
 * as parsed; all four fields are read-only.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 带你游莫高页面信息
 */
@XStreamAlias("pageAreaDetail")
public class PageAreaDetailXMLs implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaName;
	private String imgUrl;
	private String info;
	private String videoaddr;
	public String getAreaName() {
		return areaName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getInfo() {
		return info;
	}
	public String getVideoaddr() {
		return videoaddr;
	}
}
