/*
 * Carries the terminal settings: start on boot, exit by key, whether to verify time, and the time
 * value the server sends.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * 
 * ClassName: DeviceSettingParams Function: 终端配置参数类.
 * 
 * */
public class DeviceSettingParams implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boolean wrappers, so each flag is null until set; unboxing a null flag into boolean throws
	 * NullPointerException.
	 */
	private Boolean ISSTARTUP;// 是否开启开机启动
	private Boolean CANEXIT;// 是否可通过按键退出程序
	private Boolean ISVERIFYTIME;// 是否需要检验时间
	/**
	 * Kept as a String and never parsed here.
	 */
	private String CURRENTTIME;// 服务器返回时间
	
    public Boolean getISSTARTUP() {
		return ISSTARTUP;
	}

	public void setISSTARTUP(Boolean ISSTARTUP) {
		this.ISSTARTUP = ISSTARTUP;
	}

	public Boolean getCANEXIT() {
		return CANEXIT;
	}

	public void setCANEXIT(Boolean CANEXIT) {
		this.CANEXIT = CANEXIT;
	}

	public Boolean getISVERIFYTIME() {
		return ISVERIFYTIME;
	}

	public void setISVERIFYTIME(Boolean ISVERIFYTIME) {
		this.ISVERIFYTIME = ISVERIFYTIME;
	}
	
	public String getCURRENTTIME() {
		return CURRENTTIME;
	}

	public void setCURRENTTIME(String CURRENTTIME) {
		this.CURRENTTIME = CURRENTTIME;
	}



	@Override
	public String toString() {
		return "DeviceSettingParams [ISSTARTUP=" + ISSTARTUP + ", CANEXIT="
				+ CANEXIT + ", ISVERIFYTIME=" + ISVERIFYTIME + ", CURRENTTIME="
				+ CURRENTTIME + "]";
	}
}
