/*
 * One static info entry with id, classCode, parkName, HTML content, smallInfo and createTime.
 * MyExpandableListViewAdapter shows parkName on group headers, and content and createTime on child
 * rows. Most fields have setters, so an entry can be built in code as well as parsed.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 静态信息
 */
@XStreamAlias("staticInfo")
public class StaticInfoXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String classCode;
	private String parkName;
	private String content;
	/**
	 * smallInfo has no setter, so it only ever comes from parsed XML.
	 */
	private String smallInfo;
	private String createTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSmallInfo() {
		return smallInfo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
