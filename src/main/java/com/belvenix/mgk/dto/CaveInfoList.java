/*
 * One cave entry read from a caveInfo element, holding an area name, an image path and info text;
 * the fields are read-only and are set by XStream.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 精品窟
 */
@XStreamAlias("caveInfo")
public class CaveInfoList implements Serializable {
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
