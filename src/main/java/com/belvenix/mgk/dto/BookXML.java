/*
 * A seat-holding request sent as a book element with accountId, amout, sessionId and langType.
 * Only sessionId can be read back, and XStream leaves any field that was never set out of the XML.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 占座请求
 */
@XStreamAlias("book")
public class BookXML {
	private String accountId;
	private String amout;
	private String sessionId;
	private String langType;
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setLangType(String langType) {
		this.langType = langType;
	}
}
