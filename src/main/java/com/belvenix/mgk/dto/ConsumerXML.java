/*
 * Carries only login and pass. Both are set by the caller and read only when XStream writes the
 * XML.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 个人用户登录/注册请求
 */
@XStreamAlias("consumer")
public class ConsumerXML {
	private String login;
	private String pass;
	public void setLogin(String login) {
		this.login = login;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
}
