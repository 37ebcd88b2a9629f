/*
 * Holds one order's details as plain string fields, bound by XStream to an orderInfo element and
 * nested inside OrderParticulars. Three getters do more than read. getCountryString,
 * getCheckStatus and getIdcardType turn numeric codes into Chinese display labels, and the last
 * two write the label back into the field, so later reads no longer see the code.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("orderInfo")
public class OrderDetailInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Public fields read directly give the raw code; only the getters below apply the label
	 * mapping.
	 */
	public String amout;
	public String checkStatus;
	public String failTime;
	public String id;
	public String idcardType;
	public String info;
	public String langType;
	public String linkIdcard;
	public String linkMobile;
	public String linkName;
	public String orderNo;
	public String time;
	public String travelDate;
	public String country;
	
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * Needs a non-null country: "0" gives one label, and any other value, such as "1", gives the
	 * other.
	 */
	public String getCountryString(){
		return getCountry().equals("0")?"国内":"国外";
	}
	
	/**
	 * Replaces the code with its label in the field itself, e.g. "2" becomes the second label and
	 * is stored. A second call then matches no code and returns that stored label unchanged.
	 * Unlisted codes pass through as they are, and a null field throws NullPointerException.
	 */
	public String getCheckStatus() {
			if(checkStatus.equals("1")){
			checkStatus="检票中";
		}else if(checkStatus.equals("2")){
			checkStatus="检票完成";
		}else if(checkStatus.equals("3")){
			checkStatus="过期";
		}else if(checkStatus.equals("0")){
			checkStatus="已退单";
		}
		return checkStatus;
	}
	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}
	public String getAmout() {
		return amout;
	}
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public String getFailTime() {
		return failTime;
	}
	public void setFailTime(String failTime) {
		this.failTime = failTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Same write-back mapping as getCheckStatus, for codes "0" to "6". Any other code is returned
	 * as it is, and a null field throws on the first equals call.
	 */
	public String getIdcardType() {
			if(idcardType.equals("0")){
				idcardType="身份证";
			}else if(idcardType.equals("1")){
				idcardType="驾驶证";
			}else if(idcardType.equals("2")){
				idcardType="护照";
			}else if(idcardType.equals("3")){
				idcardType="学生证";
			}else if(idcardType.equals("4")){
				idcardType="军官证";
			}else if(idcardType.equals("5")){
				idcardType="港澳通行证";
			}else if(idcardType.equals("6")){
				idcardType="台胞证";
			}
			return idcardType;
	}
	public void setIdcardType(String idcardType) {
		this.idcardType = idcardType;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getLangType() {
		return langType;
	}
	public void setLangType(String langType) {
		this.langType = langType;
	}
	public String getLinkIdcard() {
		return linkIdcard;
	}
	public void setLinkIdcard(String linkIdcard) {
		this.linkIdcard = linkIdcard;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	
	
}
