/*
 * A user record held as a consumer element, the same element name that ConsumerXML uses for its
 * request. Account, user, login, days and picture values can be both read and set.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 个人用户信息
 */
@XStreamAlias("consumer")
public class Consumer {
	private String accountId;
	private String userId;
	private String login;
	private String days;
	private String headPicture;
	/**
	 * Boxed, so a missing accType stays null rather than 0.
	 */
	private Integer accType;
	/**
	 * Primitive, so getNums returns 0 when the element was absent.
	 */
	private int nums;
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public void setAccType(Integer accType) {
		this.accType = accType;
	}
	public int getNums() {
		return nums;
	}
}
