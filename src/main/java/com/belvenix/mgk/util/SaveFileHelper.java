/*
 * Saves bitmaps as PNG files in one per-app directory and answers questions about the files kept
 * there. The constructor picks the directory, a package-named folder on external storage when it
 * is mounted and otherwise under the app cache directory, and creates it. Every other method
 * builds its path by appending a file name to DEFAULT_IMGSAVE_PATH. URLs become file names by
 * removing slashes, so the URL-based and name-based methods reach the same files.
 */
package com.belvenix.mgk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * 文件操作帮助类
 * 
 */
public class SaveFileHelper {
	public final static String TAG = SaveFileHelper.class.getSimpleName();

	/**
	 * Always ends with a slash, so file names are appended directly.
	 */
	public String DEFAULT_IMGSAVE_PATH;

	/**
	 * 默认构造函数
	 */
	public SaveFileHelper(Context context) {
		

		boolean blnCardCard = checkSdcardVisiable();
		if (blnCardCard) {
			// sdcard卡
			DEFAULT_IMGSAVE_PATH = Environment.getExternalStorageDirectory()
					+ "/" + context.getPackageName() + "/";
		} else {

			// 手机内存cach 保存
			DEFAULT_IMGSAVE_PATH = context.getCacheDir() + "/"
					+ context.getPackageName() + "/";

		}
		File destDir = new File(DEFAULT_IMGSAVE_PATH);
		if (!destDir.exists()) {
			// mkdir creates only the last path level; its result is only logged.
			boolean isc = destDir.mkdir();
			Log.e("create file", DEFAULT_IMGSAVE_PATH + " " + isc);
		}
	}

	/**
	 * 将Bitmap保存成文件
	 * 
	 * @param bm
	 * @param FileName
	 */
	public boolean saveFile(Bitmap bm, String FileName) {
		boolean blnResult = false;
		try {

			// Re-creates the folder in case it was removed after the constructor ran.
			File destDir = new File(DEFAULT_IMGSAVE_PATH);
			if (!destDir.exists()) {
				destDir.mkdir();
			}

			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH + FileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// PNG is lossless, so the quality value 80 does not change the output.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
			// True only if compressing, flushing and closing all completed; any exception returns
			// false, and a partly written file may remain.
			blnResult = true;
		} catch (Exception e) {
			Log.e(TAG, "saveFile" + e.toString());
		}
		return blnResult;
	}

	/**
	 * 根据URL保存图像为文件
	 * 
	 * @param bmp
	 * @param Url
	 */
	public boolean SaveImageFromUrl(Bitmap bmp, String Url) {
		// The bitmap is stored under the slash-free form of the URL, the same name
		// checkFileExistFromUrl looks for.
		String strFileName = changeUrlToName(Url);
		return saveFile(bmp, strFileName);
	}

	/**
	 * 根据传入的URL检查是否已有图像文件
	 * 
	 * @param Url
	 */
	public boolean checkFileExistFromUrl(String Url) {
		// 1、根据URL改变成文件名
		String strFileName = changeUrlToName(Url);
		// 2、校验文件是否存在
		return checkFileExist(strFileName);
	}

	/**
	 * 得到文件的大小
	 * 
	 * @param strFileName
	 * @return 文件大小（KB）
	 */
	public Long getFileSize(String strFileName) {
		long lngResult = 0;
		try {

			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH + strFileName);
			if (myCaptureFile.exists()) {
				// Integer division in kilobytes: a 1500-byte file reports 1, and a file under 1024
				// bytes reports 0, the same as a missing file.
				lngResult = myCaptureFile.length() / 1024;
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return lngResult;
	}

	/**
	 * 根据传入的文件名，检查是否存在文件
	 * 
	 * @param strFileName
	 */
	public boolean checkFileExist(String strFileName) {
		boolean blnResult = false;
		try {
			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH + strFileName);
			if (myCaptureFile.exists()) {
				blnResult = true;
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return blnResult;

	}

	/**
	 * 删除文件
	 * 
	 * @param strFileName
	 */
	public boolean doDelFile(String strFileName) {
		boolean blnResult = false;
		try {
			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH + strFileName);
			if (myCaptureFile.exists()) {
				// False when the file is missing or delete fails.
				blnResult = myCaptureFile.delete();
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return blnResult;

	}

	/**
	 * 检查是否已经缓存了图像（只检查第一个）
	 * 
	 * @param AryImageUrl
	 */
	public boolean checkImageCatch(List<String> AryImageUrl) {
		boolean blnResult = false;

		try {

			// The loop returns on the first element, so only the first URL is checked; an empty
			// list gives false.
			for (Iterator<String> iterator = AryImageUrl.iterator(); iterator
					.hasNext();) {
				String strUrl = iterator.next();
				blnResult = checkFileExistFromUrl(strUrl);
				return blnResult;
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return blnResult;
	}

	/**
	 * 根据传入的图像URL，更换成文件名
	 * 
	 * @param strUrl
	 */
	public static String changeUrlToName(String strUrl) {
		String strResult = strUrl;
		if (strUrl.contains("/")) {
			strResult = strUrl.replace("/", "");

		}
		return strResult;
	}

	/**
	 * 检查是否有sd卡
	 */
	public static boolean checkSdcardVisiable() {
		boolean blnResult = false;
		// Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			blnResult = true;
		} 
		return blnResult;
	}

}
