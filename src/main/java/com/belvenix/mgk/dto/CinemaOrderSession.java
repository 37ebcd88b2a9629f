/*
 * The session part of an order's details: day, the begin, end and invalid times, and languageType,
 * all stored as strings and filled only by the parser.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 订单详情中的场次
 */
@XStreamAlias("cinemaSession")
public class CinemaOrderSession implements Serializable {
	private static final long serialVersionUID = 1L;
	private String day;
	private String beginTime;
	private String endTime;
	private String invalidTime;
	private String languageType;
}
