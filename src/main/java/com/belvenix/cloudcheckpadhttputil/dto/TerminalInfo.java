/*
 * Collects a terminal's hardware and software identifiers: device id, platform, and the Uboot,
 * kernel, device, Android and baseband versions. All are free-form Strings stored as given.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * 
 * ClassName: TerminalInfo Function: 硬件信息包，包含终端设备的硬件相关参数.
 * 
 */
public class TerminalInfo implements Serializable {

	/**
	 * Fixed value; changing it stops instances serialized under the old value from being
	 * deserialized.
	 */
	private static final long serialVersionUID = 1493456760158L;
	/**
	 * deviceId carries the label for the terminal name; nothing here requires it to be unique or
	 * non-empty.
	 */
	private String deviceId;// 终端名称
	private String machinePlatform;// 机器平台
	private String ubootVersion;// Uboot版本
	private String kernelVersion;// 系统内核版本
	private String deviceVersion;// 终端设备版本
	private String androidVersion;// Android版本信息
	private String baseBandVersion;// 基带版本信息

	/**
	 * The accessors are listed in a different order from the fields; the order has no effect.
	 */
	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getKernelVersion() {
		return kernelVersion;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}

	public String getBaseBandVersion() {
		return baseBandVersion;
	}

	public void setBaseBandVersion(String baseBandVersion) {
		this.baseBandVersion = baseBandVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMachinePlatform() {
		return machinePlatform;
	}

	public void setMachinePlatform(String machinePlatform) {
		this.machinePlatform = machinePlatform;
	}

	public String getUbootVersion() {
		return ubootVersion;
	}

	public void setUbootVersion(String ubootVersion) {
		this.ubootVersion = ubootVersion;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	/**
	 * Prints all seven fields in declaration order, and null for any unset field, which makes it
	 * usable for logging a whole device report.
	 */
	@Override
	public String toString() {
		return "TerminalInfo [deviceId=" + deviceId + ", machinePlatform="
				+ machinePlatform + ", ubootVersion=" + ubootVersion
				+ ", kernelVersion=" + kernelVersion + ", deviceVersion="
				+ deviceVersion + ", androidVersion=" + androidVersion
				+ ", baseBandVersion=" + baseBandVersion + "]";
	}

}
