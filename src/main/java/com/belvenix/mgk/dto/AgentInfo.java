/*
 * Holds a channel agent's account, company, legal-person, contact and travel-agency details for
 * the agentInfo XML element, and is nested inside AgentOrder. Every field is a String, including
 * the trial day count and the various codes, so callers convert and check values themselves. The
 * accessors neither validate nor default anything, and a child element missing from the XML leaves
 * its field null.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 渠道商基本信息
 */
@XStreamAlias("agentInfo")
public class AgentInfo implements Serializable{
	private String accId;//账户ID
	private String accLoginId;//登录名	
	private String addr;//地址	
	private String agentName;//代理商名称	
	/**
	 * Written out with every other field whenever this object is serialized, whether to XML or
	 * through Java serialization.
	 */
	private String agentPass;//代理商密码	
	private String areaCode;//地区代码	
	private String artificialCard;//法人身份证号	
	private String artificialPerson;//法人姓名	
	/**
	 * Kept as raw text; the code here gives no meaning to particular status values.
	 */
	private String auditStatus;//审核	
	private String code;//渠道商代码	
	/**
	 * A number held as text, so a caller must parse it and handle null or non-numeric input; for
	 * example "30" parses to 30 with Integer.parseInt, but "" throws NumberFormatException.
	 */
	private String days;//试用天数	
	private String fax;//传真号	
	private String imgId;//图片id	
	/**
	 * A flag held as text with no boolean conversion here, so compare it as a string.
	 */
	private String isLocalAgent;//是否预定	
	private String linkman;//联系人	
	private String linkmanCard;//联系人身份证号	
	private String linkmanMail;//联系人邮箱	
	private String linkmanTel;//联系人手机	
	/**
	 * Company phone, separate from the contact's own mobile in linkmanTel.
	 */
	private String telphone;//公司电话
	private String travelCode;//旅行社代码	
	private String travelName;//旅行社名称	
	private String zip;//邮政编码	
	/**
	 * These last three fields have their accessors listed first, but XML element names come from
	 * the field names, not from accessor order.
	 */
	private String headPicture;//头像	
	private String travelAreaName;//城市名称	
	private String sourceAreaName;//客源市场地区名称
	/**
	 * Accessors are plain get/set pairs that store and return the given reference with no checks
	 * or copies.
	 */
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public String getTravelAreaName() {
		return travelAreaName;
	}
	public void setTravelAreaName(String travelAreaName) {
		this.travelAreaName = travelAreaName;
	}
	public String getSourceAreaName() {
		return sourceAreaName;
	}
	public void setSourceAreaName(String sourceAreaName) {
		this.sourceAreaName = sourceAreaName;
	}
	public String getAccId() {
		return accId;
	}
	public void setAccId(String accId) {
		this.accId = accId;
	}
	public String getAccLoginId() {
		return accLoginId;
	}
	public void setAccLoginId(String accLoginId) {
		this.accLoginId = accLoginId;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getAgentPass() {
		return agentPass;
	}
	public void setAgentPass(String agentPass) {
		this.agentPass = agentPass;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getArtificialCard() {
		return artificialCard;
	}
	public void setArtificialCard(String artificialCard) {
		this.artificialCard = artificialCard;
	}
	public String getArtificialPerson() {
		return artificialPerson;
	}
	public void setArtificialPerson(String artificialPerson) {
		this.artificialPerson = artificialPerson;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getImgId() {
		return imgId;
	}
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}
	public String getIsLocalAgent() {
		return isLocalAgent;
	}
	public void setIsLocalAgent(String isLocalAgent) {
		this.isLocalAgent = isLocalAgent;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getLinkmanCard() {
		return linkmanCard;
	}
	public void setLinkmanCard(String linkmanCard) {
		this.linkmanCard = linkmanCard;
	}
	public String getLinkmanMail() {
		return linkmanMail;
	}
	public void setLinkmanMail(String linkmanMail) {
		this.linkmanMail = linkmanMail;
	}
	public String getLinkmanTel() {
		return linkmanTel;
	}
	public void setLinkmanTel(String linkmanTel) {
		this.linkmanTel = linkmanTel;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getTravelCode() {
		return travelCode;
	}
	public void setTravelCode(String travelCode) {
		this.travelCode = travelCode;
	}
	public String getTravelName() {
		return travelName;
	}
	public void setTravelName(String travelName) {
		this.travelName = travelName;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}	
	
	
	
	
}
