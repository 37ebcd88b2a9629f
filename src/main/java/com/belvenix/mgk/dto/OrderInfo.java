/*
 * Carries a summary of one order as public fields and is bound by XStream to an orderInfo element.
 * getStringLangType turns the numeric language code into a Chinese label for display. toString
 * prints selected fields for logs. The remaining members read and write fields without conversion.
 */
package com.belvenix.mgk.dto;

import com.belvenix.mgk.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("orderInfo")
public class OrderInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String createTime;
	public String travelDate;
	public String payStatus;
	public String finalSum;
	public String orderStatus;
	public String orderNo;
	public String id;
	public String info;
	public String checkStatus;
	public String idcardType;
	/**
	 * Boxed, so a missing value stays null, which getStringLangType treats as having no label.
	 */
	public Integer langType;
	/**
	 * Primitive, so it defaults to false when nothing sets it.
	 */
	public boolean changeFlag;
	
	
	public String getIdcardType() {
			return idcardType;
	}
	public void setIdcardType(String idcardType) {
		this.idcardType = idcardType;
	}
	public Integer getLangType() {
		return langType;
	}
	public void setLangType(Integer langType) {
		this.langType = langType;
	}
	public boolean isChangeFlag() {
		return changeFlag;
	}
	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}
	
	/**
	 * Returns null unless langType is one of 0 to 6. For example, 2 maps to the third label in the
	 * chain, while 7 or null give null. The null test comes first, so intValue never runs on a
	 * null value.
	 */
	public String getStringLangType(){
		String langTypeString = null;
		if( getLangType() != null && !StringUtil.isBlank(getLangType() + "" ) ){
			if(getLangType().intValue() == 0){
				langTypeString = "保留";
			}else if(getLangType().intValue() == 1){
				langTypeString = "汉语";
			}else if(getLangType().intValue() == 2){
				langTypeString = "英语";
			}else if(getLangType().intValue() == 3){
				langTypeString = "日语";
			}else if(getLangType().intValue() == 4){
				langTypeString = "韩语";
			}else if(getLangType().intValue() == 5){
				langTypeString = "法语";
			}else if(getLangType().intValue() == 6){
				langTypeString = "德语";
			}
		}
		return langTypeString;
	}
	
	public String getFinalSum() {
		return finalSum;
	}
	public void setFinalSum(String finalSum) {
		this.finalSum = finalSum;
	}
	public String getCheckStatus() {
		return checkStatus;
	}
	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * Leaves out checkStatus, idcardType, langType and changeFlag. It also prints finalSum under
	 * the name paySum, so a log line shows paySum= followed by the finalSum value.
	 */
	@Override
	public String toString() {
		return "OrderInfo [createTime=" + createTime + ", travelDate="
				+ travelDate + ", payStatus=" + payStatus + ", paySum="
				+ finalSum + ", orderStatus=" + orderStatus + ", orderNo="
				+ orderNo + ", id=" + id + ", info=" + info +"]";
	}
	
	
}
