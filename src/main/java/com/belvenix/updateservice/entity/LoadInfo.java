/*
 * Plain value pair, in bytes, as DownloaderService.getDownloaderInfors reports it: file length and
 * bytes written.
 */
package com.belvenix.updateservice.entity;

/**
 * 下载信息: 文件总长度与已完成的长度
 */
public class LoadInfo {
	private int fileSize;
	private int complete;

	public LoadInfo(int fileSize, int complete) {
		this.fileSize = fileSize;
		this.complete = complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}
}
