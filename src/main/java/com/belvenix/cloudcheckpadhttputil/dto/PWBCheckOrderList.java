/*
 * Wraps a list of CheckOrder in the field contect, which is public and can be set directly, and is
 * null until set.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;
import java.util.List;

/** 
 * ClassName: PWBCheckOrderList 
 * Function: 待核查订单列表
 */
public class PWBCheckOrderList implements Serializable {
	private static final long serialVersionUID = -9211795208367021945L;
	public List<CheckOrder> contect;
	public List<CheckOrder> getContect() {
		return contect;
	}
	public void setContect(List<CheckOrder> contect) {
		this.contect = contect;
	}
	
	
}
