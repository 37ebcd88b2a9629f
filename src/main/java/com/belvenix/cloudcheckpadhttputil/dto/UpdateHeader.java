/*
 * Adds one ApkVersionManage to BaseEntity. It carries the version metadata of an update inside the
 * entity structure the other headers share.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

/**
 * 
 * ClassName: UpdateHeader Function: 更新头文件信息实体类.
 */
public class UpdateHeader extends BaseEntity {
	private static final long serialVersionUID = -7729950928318225683L;
	private ApkVersionManage apkVersionManage;
	public ApkVersionManage getApkVersionManage() {
		return apkVersionManage;
	}
	public void setApkVersionManage(ApkVersionManage apkVersionManage) {
		this.apkVersionManage = apkVersionManage;
	}
	

}
