/*
 * A pay string from a signPass element; sign can be read and written, while orderStr is only
 * parsed.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 支付字符串
 */
@XStreamAlias("signPass")
public class SignPass {
	private String orderStr;
	private String sign;
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
