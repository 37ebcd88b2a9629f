/*
 * Collects the orders listed in an orderInfoList element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("orderInfoList")
public class OrderInfoList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Implicit list: each order element sits directly inside orderInfoList and is kept in document
	 * order.
	 */
	@XStreamImplicit
	private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
	public List<OrderInfo> getOrderInfoList() {
		return orderInfoList;
	}

}
