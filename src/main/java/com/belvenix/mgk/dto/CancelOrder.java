/*
 * Holds cancel-related values for an order: fee, returned money, content text, paid sum, order
 * number and realCancle, all kept as strings. It uses the orderInfo element name, which
 * AddOrderInfo and DingdanOrderInfo also use, so the XStream setup in use decides which class an
 * orderInfo element becomes.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("orderInfo")
public class CancelOrder implements Serializable{
	String fee;
	String returnMoney;
	String content;
	String paySum;
	
	String orderNo;
	String realCancle;
	public String getRealCancle() {
		return realCancle;
	}
	public void setRealCancle(String realCancle) {
		this.realCancle = realCancle;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getReturnMoney() {
		return returnMoney;
	}
	public void setReturnMoney(String returnMoney) {
		this.returnMoney = returnMoney;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPaySum() {
		return paySum;
	}
	public void setPaySum(String paySum) {
		this.paySum = paySum;
	}
	
}
