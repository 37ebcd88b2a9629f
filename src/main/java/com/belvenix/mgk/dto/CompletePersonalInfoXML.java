/*
 * A profile-completion request that adds id to the seven fields of CompletePersonalInfo. The same
 * element name and child names therefore serve both the request and the reply.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 完善个人信息请求
 */
@XStreamAlias("completePersonalInfo")
public class CompletePersonalInfoXML {
	/**
	 * id has no counterpart in the reply class, so it exists only in what is sent.
	 */
	private String id;
	private String realname;
	private String sex;
	private String idCardType;
	private String idCard;
	private String birthday;
	private String mobile;
	private String email;
	public void setId(String id) {
		this.id = id;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
