/*
 * Adds one TerminalInfo to BaseEntity. Its serialVersionUID has the same value as UpdateHeader's.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

public class UpdateHardwareHeader extends BaseEntity{
	private static final long serialVersionUID = -7729950928318225683L;
	private TerminalInfo terminalInfo;
	public TerminalInfo getTerminalInfo() {
		return terminalInfo;
	}
	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}
	

}
