/*
 * Has the same element name and the same six fields as StaticInfoXML, but no accessors.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 静态信息
 */
@XStreamAlias("staticInfo")
public class StaticInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String classCode;
	private String parkName;
	private String content;
	private String smallInfo;
	private String createTime;
}
