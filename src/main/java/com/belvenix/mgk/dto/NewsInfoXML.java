/*
 * One news item from a newsInfo element. InformationListAdapter shows title and imgUrl, content
 * can also be read, and createTime is parsed but has no getter.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 景区资讯
 */
@XStreamAlias("newsInfo")
public class NewsInfoXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String imgUrl;
	private String createTime;
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImgUrl() {
		return imgUrl;
	}
}
