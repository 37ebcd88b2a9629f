/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * ClassName: UpdateDeviceFile Function: 终端待更新文件
 */
public class UpdateDeviceFile implements Serializable {
	private static final long serialVersionUID = 1L;
}
