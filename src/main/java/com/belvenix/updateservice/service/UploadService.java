/*
 * Bound service that reports log entries to the update server and keeps failed ones in a private
 * file for later retry. upload builds a signed request from device details plus the caller's
 * level, type and content, then runs an UploadLogTask. If the previous task is still running, the
 * entry goes to Logfile instead. A successful upload triggers uploadSDCardLog, which reads and
 * empties the file and resends each stored request. Any failure, first or retried, is appended
 * back to the file as one JSON line.
 */
package com.belvenix.updateservice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.google.gson.reflect.TypeToken;
import com.belvenix.cloudcheckpadhttputil.GsonParser;
import com.belvenix.cloudcheckpadhttputil.PortSignUtil;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLog;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLogRequest;
import com.belvenix.cloudcheckpadhttputil.task.UploadLogTask;
import com.belvenix.updateservice.R;
import com.belvenix.util.AsyncTask.GenericTask;
import com.belvenix.util.AsyncTask.TaskListener;
import com.belvenix.util.AsyncTask.TaskParams;
import com.belvenix.util.AsyncTask.TaskResult;
import com.belvenix.util.DeviceUtil;
import com.belvenix.util.GetLocalAddress;
import com.belvenix.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UploadService extends Service {
	/**
	 * Lets bound clients reach this instance directly through MyBinder.getService.
	 */
	private final IBinder binder = new MyBinder();
	/**
	 * Lives in the app's private files directory, where openFileInput, openFileOutput and the
	 * getFilesDir check in uploadSDCardLog all look.
	 */
	private static final String FILE_NAME = "log.txt";
	public class MyBinder extends Binder { 

		public UploadService getService(){     	
			return UploadService.this;       
		} 
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Holds the request of the latest upload call; mUpdateAppListener saves this field on failure.
	 */
	private UploadLogRequest request;
	/**
	 * Each retry task in uploadSDCardLog also replaces this field, so the running check in upload
	 * sees only the last task started.
	 */
	private UploadLogTask uploadLogTask;
	
	public void upload(String level,String type,String content){
		if((uploadLogTask==null)||(uploadLogTask.getStatus() != AsyncTask.Status.RUNNING)){
			request=new UploadLogRequest();
			UploadLog upload=new UploadLog();
			GetLocalAddress localAddress=new GetLocalAddress(UploadService.this);
			
			String version=DeviceUtil.getAppInfo(UploadService.this).versionName;
			String packageName=getApplicationContext().getPackageName();
			
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String deviceID=tm.getDeviceId();//获取智能设备唯一编号 
	     	String lineNumber =  tm.getLine1Number();//获取智能设备本身的号码  
	     	int networkType = tm.getNetworkType();//获取网络类型    
	     	int phoneType = tm.getPhoneType(); //获取手机类型         
	     	String softwareVersion = tm.getDeviceSoftwareVersion(); //获取设备软件版本  
	     	
	     	String IP=localAddress.getLocalIpAddress();

			
			// Telephony values are joined as label plus value, so a null number yields the text
			// null, as in getLine1Numbernull;getNetworkType…, with content appended last.
			String mDetail="getLine1Number"+lineNumber+";getNetworkType"+networkType+";getPhoneType"+phoneType+";getDeviceSoftwareVersion"+softwareVersion +";content"+content;
			
			// Blank device IDs are replaced with a fixed placeholder text so the entry still names
			// a device.
			if(StringUtils.isBlank(deviceID)){
				deviceID="未知设备";
			}
			
			upload.setDeviceCode(deviceID);////终端编号
			upload.setVersion(version);////终端版本号
			upload.setPkgName(packageName);////终端包名称
			upload.setLevel(level);////日志级别
			upload.setDetail(mDetail);////日志内容
			upload.setEvent(type);//日志事件类型
			upload.setClientIp(IP);
			upload.setLogTime(System.currentTimeMillis());
			
			request.setAppVer("");
			request.setConsumerId("");
			request.setDataInfo(GsonParser.create().toJson(upload) );
			request.setDataType("json");
			request.setMethod("terminalLogPort");
			// Signing runs after the payload fields are filled, since makerSign receives the
			// request itself.
			request.setSign(PortSignUtil.makerSign(request));
			request.setSignType("md5");
			
		    uploadLogTask = new UploadLogTask(UploadService.this,request,UploadService.this.getResources().getString(R.string.update_server_host));
		    uploadLogTask.setListener(mUpdateAppListener);
		    TaskParams tp=new TaskParams();
			uploadLogTask.execute(tp);
		
		}else{
			// While a task is running, the entry is written through Logfile instead of starting a
			// second upload.
			Logfile.writeLog(UploadService.this, level, type, content);
		}
	}
	
	public void saveLogToSDCard(UploadLogRequest myRequest){
		System.out.println("saveLogToSDCard");
		String logContent=GsonParser.create().toJson(myRequest);
		write(logContent);
	}
	
	public void uploadSDCardLog(){
		System.out.println("uploadSDCardLog");
		UploadLogRequest sdReqeust=null;
		File file = new File(this.getFilesDir()+"/"+FILE_NAME);
		System.out.println(file.getPath());
		if(file.exists()){
			String s=read();
			if(!StringUtils.isBlank(s)){
				// write ends each entry with \r\n, so splitting on \n gives one JSON request per
				// element.
				String[] sl=s.split("\n");
				if(sl.length>=1){
					List<UploadLogRequest> tmpRequestList=new ArrayList<UploadLogRequest>();
					for(int i=0;i<sl.length;i++){
						sdReqeust=new UploadLogRequest();
						Type userType = new TypeToken<UploadLogRequest>() {}.getType();
						sdReqeust=(GsonParser.create()).fromJson(sl[i], userType);
						tmpRequestList.add(sdReqeust);
					}
					if(tmpRequestList.size()>0){
						for(int i=0;i<tmpRequestList.size();i++){
							// One task is started per stored request, with no waiting between
							// them; each one that fails is appended back through ReuploadListener.
							uploadLogTask = new UploadLogTask(UploadService.this,tmpRequestList.get(i),UploadService.this.getResources().getString(R.string.update_server_host));
			    		    uploadLogTask.setListener(ReuploadListener);
			    		    TaskParams tp=new TaskParams();
			    			uploadLogTask.execute(tp);
						}
					}
				}
			}
		}
	}
	
	private TaskListener mUpdateAppListener=new TaskListener(){

		public String getName() {
			return null;
		}

		public void onPreExecute(GenericTask task) {
			
		}

		public void onProgressUpdate(GenericTask task, Object param) {
		}

		public void onCancelled(GenericTask task) {
		}

		public void onPostExecute(GenericTask task, TaskResult result) {
			
			// On success, entries stored earlier are retried; on failure, this call's request is
			// stored.
			if(result.equals(TaskResult.OK)){
				System.out.println("TaskResult.OK");
				uploadSDCardLog();
			}else{
				System.out.println("TaskResult!=OK");
				saveLogToSDCard(request);
			}
		}
		
	};
	
	private TaskListener ReuploadListener=new TaskListener(){

		public String getName() {
			return null;
		}

		public void onPreExecute(GenericTask task) {
			
		}

		public void onProgressUpdate(GenericTask task, Object param) {
		}

		public void onCancelled(GenericTask task) {
		}

		public void onPostExecute(GenericTask task, TaskResult result) {
			
			if(result.equals(TaskResult.OK)){
				System.out.println("ReuploadListener TaskResult.OK");
			}else{
				System.out.println("ReuploadListener TaskResult!=OK");
				// The failed task's own request is stored, because the request field belongs to
				// upload.
				saveLogToSDCard(((UploadLogTask) task).getRequest());
			}
		}
		
	};

	private String read() {  
		 String res = null;
         try{  

            FileInputStream inputStream = this.openFileInput(FILE_NAME);  
            // Reads the whole file at once into a buffer sized by available(). The file is emptied
            // before returning, so retried entries that fail again are re-appended rather than
            // duplicated; if reading throws, the file is left intact and null is returned.
            byte[] buffer = new byte[inputStream.available()];  
            inputStream.read(buffer);  
            inputStream.close();  
            clear();
            res = new String(buffer);  
         } catch (Exception e) {  
            e.printStackTrace();  
         }  
		return res;  
    }
	
	private void write(String con){
		con = con + "\r\n";
		try{ 
			// MODE_APPEND adds to the end of the file, keeping one request per line.
			FileOutputStream outputStream = this.openFileOutput(FILE_NAME, Context.MODE_APPEND);  
			outputStream.write(con.getBytes());  
			outputStream.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
	}
    
    private void clear(){
    	try {
    		// Opening with MODE_PRIVATE and closing at once truncates the file to empty.
    		this.openFileOutput(FILE_NAME, Context.MODE_PRIVATE).close();
		} catch (Exception e) {  
            e.printStackTrace();  
        }  
    }

}
