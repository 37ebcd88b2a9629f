/*
 * A contact entry with name, phone and card number strings, filled through setters. It has no
 * XStream alias, and because it is Serializable it can be put into a Bundle.
 */
package com.belvenix.mgk.dto;

import java.io.Serializable;

/**
 * 联系人
 */
public class PeopleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nameString;
	private String phoneString;
	private String cardNumbString;
	public String getNameString() {
		return nameString;
	}
	public void setNameString(String nameString) {
		this.nameString = nameString;
	}
	public String getPhoneString() {
		return phoneString;
	}
	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}
	public String getCardNumbString() {
		return cardNumbString;
	}
	public void setCardNumbString(String cardNumbString) {
		this.cardNumbString = cardNumbString;
	}
}
