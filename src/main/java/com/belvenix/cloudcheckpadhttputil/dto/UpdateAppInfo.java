/*
 * Pairs the terminal settings with the list of UpdateDeviceFile entries that make up one app
 * update.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * ClassName: UpdateAppInfo 
 * Function: app更新类
 */
public class UpdateAppInfo implements Serializable{
	private static final long serialVersionUID = 149760158L;
	private DeviceSettingParams deviceSettingParams;// 终端配置参数
	/**
	 * Null until set; nothing here substitutes an empty list.
	 */
	private List<UpdateDeviceFile> updateFiles;// 更新参数
	
	
	public DeviceSettingParams getDeviceSettingParams() {
		return deviceSettingParams;
	}

	public void setDeviceSettingParams(DeviceSettingParams deviceSettingParams) {
		this.deviceSettingParams = deviceSettingParams;
	}
	
	
	public List<UpdateDeviceFile> getUpdateFiles() {
		return updateFiles;
	}

	public void setUpdateFiles(List<UpdateDeviceFile> updateFiles) {
		this.updateFiles = updateFiles;
	}

	/**
	 * The concatenation calls the nested toString methods, and the list prints each element's
	 * toString; null parts print as "null".
	 */
	@Override
	public String toString() {
		return "UpdateAppInfo [deviceSettingParams=" + deviceSettingParams
				+ ", updateFiles=" + updateFiles + "]";
	}
	
}
