/*
 * Describes one cinema session for the cinemaSession element: its id, day, begin time and invalid
 * time, plus separate stock and total figures for the chinese and foreign groups.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("cinemaSession")
public class CinemaSession implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are public and also exposed through accessors. All of them are strings, so figures
	 * such as chineseStock must be parsed before they are compared: as text "9" sorts above "10".
	 */
	public String id;//场次ID
	public String beginTime;
	public String chineseStock;
	public String chineseTotal;
	public String day;
	public String foreignStock;
	public String foreignTotal;
	public String invalidTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getChineseStock() {
		return chineseStock;
	}
	public void setChineseStock(String chineseStock) {
		this.chineseStock = chineseStock;
	}
	public String getChineseTotal() {
		return chineseTotal;
	}
	public void setChineseTotal(String chineseTotal) {
		this.chineseTotal = chineseTotal;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getForeignStock() {
		return foreignStock;
	}
	public void setForeignStock(String foreignStock) {
		this.foreignStock = foreignStock;
	}
	public String getForeignTotal() {
		return foreignTotal;
	}
	public void setForeignTotal(String foreignTotal) {
		this.foreignTotal = foreignTotal;
	}
	public String getInvalidTime() {
		return invalidTime;
	}
	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

}
