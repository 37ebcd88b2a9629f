/*
 * Carries a login user name and password; the password can be set but has no getter in this type.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * ClassName: Consumer Function: 登陆用户
 */
public class Consumer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
