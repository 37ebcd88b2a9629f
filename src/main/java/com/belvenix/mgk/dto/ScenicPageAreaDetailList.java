/*
 * Maps the areaName, imgUrl and info of a pageAreaDetail element; it has no accessors.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 景区页面信息
 */
@XStreamAlias("pageAreaDetail")
public class ScenicPageAreaDetailList {
	private String areaName;
	private String imgUrl;
	private String info;
}
