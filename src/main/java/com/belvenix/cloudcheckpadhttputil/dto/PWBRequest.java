/*
 * Request envelope: a transaction name plus a header, identity info and content, each typed Object
 * so any payload fits. Nothing is checked.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * 
 * ClassName: PWBRequest Function: 通讯请求包
 * 
 */
public class PWBRequest implements Serializable {

	private static final long serialVersionUID = -2973681945097030276L;
	private String transactionName;// 交易编号
	/**
	 * Object fields are serialized with the request, so a value that is not itself Serializable
	 * makes Java serialization throw NotSerializableException.
	 */
	private Object header;// 头文件
	private Object identityInfo;// 身份信息
	private Object content;// 内容信息

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public Object getHeader() {
		return header;
	}

	public void setHeader(Object header) {
		this.header = header;
	}

	public Object getIdentityInfo() {
		return identityInfo;
	}

	public void setIdentityInfo(Object identityInfo) {
		this.identityInfo = identityInfo;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

}
