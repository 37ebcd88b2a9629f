/*
 * Personal details returned by the server: realname, sex, ID card type and number, birthday,
 * mobile and email. All are strings with getters only, and the class shares its element name with
 * CompletePersonalInfoXML.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 完善个人信息返回
 */
@XStreamAlias("completePersonalInfo")
public class CompletePersonalInfo {
	private String realname;
	private String sex;
	private String idCardType;
	private String idCard;
	private String birthday;
	private String mobile;
	private String email;
	public String getRealname() {
		return realname;
	}
	public String getSex() {
		return sex;
	}
	public String getIdCardType() {
		return idCardType;
	}
	public String getIdCard() {
		return idCard;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getMobile() {
		return mobile;
	}
	public String getEmail() {
		return email;
	}
}
