/*
 * One travel note with title, imgUrl and content, exposed through getters only and filled by
 * XStream from a strategy element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 游记攻略
 */
@XStreamAlias("strategy")
public class StrategyXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String imgUrl;
	private String content;
	public String getTitle() {
		return title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getContent() {
		return content;
	}
}
