/*
 * Builds one terminal log entry and appends it as a line to the app-private file log.txt. The
 * entry holds the caller's level, event text and detail, plus device id, client IP, app version,
 * package name and the current time. It is wrapped in a signed UploadLogRequest and written as
 * JSON. Nothing is sent here; the file only grows with each call.
 */
package com.belvenix.updateservice.service;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvenix.cloudcheckpadhttputil.GsonParser;
import com.belvenix.cloudcheckpadhttputil.PortSignUtil;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLog;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLogRequest;
import com.belvenix.util.DeviceUtil;
import com.belvenix.util.GetLocalAddress;
import com.belvenix.util.StringUtils;

import java.io.FileOutputStream;

public class Logfile  {

	private static final String FILE_NAME = "log.txt";

	public static void writeLog(Context c,String level,String info,String detail){
		
		UploadLogRequest request = new UploadLogRequest();
		UploadLog upload = new UploadLog();
		
		//存储在文件
		GetLocalAddress local = new GetLocalAddress(c);
		String version = DeviceUtil.getAppInfo(c).versionName;
		String pkgName=c.getPackageName();
		
		TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);	
		
		String DeviceID = tm.getDeviceId();
		String IP=local.getLocalIpAddress();
		// A blank device id is replaced with a fixed placeholder so every entry carries a device
		// code.
		if(StringUtils.isBlank(DeviceID)){
			DeviceID="未知设备";
		}
		upload.setDeviceCode(DeviceID);
		upload.setVersion(version);
		upload.setPkgName(pkgName);
		
		
				upload.setLevel(level);
				upload.setDetail(detail);
				// The info argument is stored as the event, while detail goes to the detail field.
				upload.setEvent(info);
				upload.setClientIp(IP);
				upload.setLogTime(System.currentTimeMillis());
				request.setAppVer("appVer:1.0\"012");
				request.setConsumerId("");
				request.setDataInfo(GsonParser.create().toJson(upload));
				request.setDataType("json");
				request.setMethod("terminalLogPort");
				request.setSign(PortSignUtil.makerSign(request));
				request.setSignType("md5");
				String saveLogToSDCard = GsonParser.create().toJson(request);
				System.out.println("uploadService == null 的时候saveLogToSDCard"+saveLogToSDCard);
				// CRLF ends each record, so the file holds one JSON request per line.
				String data = saveLogToSDCard + "\r\n";
				try {
					// MODE_APPEND keeps earlier records. A failed write is printed and that entry
					// is dropped.
					FileOutputStream fos = c.openFileOutput(FILE_NAME, Context.MODE_APPEND);  
					fos.write(data.getBytes());  
					fos.close(); 
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
	}
}
