package com.belvenix.cloudcheckpadhttputil.dto;

public class UpdateHardwareHeader extends BaseEntity{
	private static final long serialVersionUID = -7729950928318225683L;
	private TerminalInfo terminalInfo;
	public TerminalInfo getApkVersionManage() {
		return terminalInfo;
	}
	public void setUpdateHardwareInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}
	

}
