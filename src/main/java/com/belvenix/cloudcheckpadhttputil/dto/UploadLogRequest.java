/*
 * HttpRequestDto under its own type, with no added fields.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

/**
 * ClassName: UploadLogRequest Function: 日志上传请求(字段同 HttpRequestDto)
 */
public class UploadLogRequest extends HttpRequestDto {
	private static final long serialVersionUID = 1L;
}
