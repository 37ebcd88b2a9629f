package com.belvenix.mgk.util.breakpoint.download;

/**
 * ClassName:DownloadProgressListener <br/>
 * Function: 监听下载长度 <br/>
 *
 */
public interface DownloadProgressListener {
	/**
	 * The size is an int, so it cannot carry values beyond Integer.MAX_VALUE.
	 */
	public void onDownloadSize(int size);
}
