/*
 * A session query request carrying amout, day and languageType, all write-only; any field left
 * unset is left out of the XML.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 场次查询请求
 */
@XStreamAlias("cinemaSession")
public class CinemaSessionXML {
	private String amout;
	private String day;
	private String languageType;
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}
}
