/*
 * A password-change request carrying accountId, oldPass and newPass; it shares the changePassword
 * element name with the ChangePassword response.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 修改密码请求
 */
@XStreamAlias("changePassword")
public class ChangePasswordXML {
	private String accountId;
	private String newPass;
	private String oldPass;
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
	public void setOldPass(String oldPass) {
		this.oldPass = oldPass;
	}
}
