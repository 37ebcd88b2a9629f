/*
 * A password-change response that holds only the accountId from a changePassword element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 修改密码返回
 */
@XStreamAlias("changePassword")
public class ChangePassword {
	private String accountId;
}
