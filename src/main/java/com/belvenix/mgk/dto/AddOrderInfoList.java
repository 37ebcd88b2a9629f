/*
 * Wraps a list of AddOrderInfo entries for the orderInfoList element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("orderInfoList")
public class AddOrderInfoList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Implicit, so each entry appears as a direct child element with no wrapping list element; a
	 * newly constructed instance starts with an empty list, not null.
	 */
	@XStreamImplicit
	private List<AddOrderInfo> orderInfoList = new ArrayList<AddOrderInfo>();
	public List<AddOrderInfo> getOrderInfoList() {
		return orderInfoList;
	}
	public void setOrderInfoList(List<AddOrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}


}
