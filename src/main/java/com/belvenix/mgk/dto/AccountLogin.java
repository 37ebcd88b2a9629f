/*
 * Written as an accountLogin element with mobile, randNum and newPass children; randNum is the
 * only field that can be read back.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 找回密码
 */
@XStreamAlias("accountLogin")
public class AccountLogin {
	private String mobile;
	private String randNum;
	private String newPass;
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRandNum() {
		return randNum;
	}
	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}
	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
}
