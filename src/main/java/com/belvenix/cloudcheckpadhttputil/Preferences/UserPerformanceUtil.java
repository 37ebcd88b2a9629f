/*
 * Stores and reads the login details in a private SharedPreferences file: user name, password, a
 * remember-password flag and a login timestamp. Every method reopens the file through the given
 * Context and overwrites the shared static field, so no setup call is needed first. saveUserInfo
 * writes the values, and getUserInfo and isRememberPwd read them back.
 */
package com.belvenix.cloudcheckpadhttputil.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.cloudcheckpadhttputil.dto.Consumer;
import com.belvenix.util.CalendarUtil;
import com.belvenix.util.StringUtils;

import java.util.Calendar;

/** 
 * ClassName: UserPerformanceUtil
 * Function: 用户数据查看存储更改
 */
public class UserPerformanceUtil {
	private static SharedPreferences sharedPreferences;

	public static String FILE_NAME = "user.performance";

	public static String PASSWORD = "PASSWORD";

	public static String USER_NAME = "USER_NAME";

	public static String LOGIN_TIME = "LOGIN_TIME";
	
	public static String REMEMBER_PWD = "REMEMBER_PWD";

	/**
	 * 获取登陆用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static Consumer getUserInfo(Context context) {
		Consumer EcsSaUser = new Consumer();
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Missing keys give "" rather than null, so after a blank save or on a fresh install both
		// fields come back empty.
		EcsSaUser.setUserName(sharedPreferences.getString(USER_NAME, ""));
		EcsSaUser.setPassword(sharedPreferences.getString(PASSWORD, ""));
		return EcsSaUser;
	}
	/**
	 * 是否记住密码
	 * @param context
	 * @return
	 */
	public static boolean isRememberPwd(Context context){
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to true when the flag was never written, so a fresh install reports
		// remember-password as on.
		return sharedPreferences.getBoolean(REMEMBER_PWD, true);
	}

	/**
	 * 保存登陆信息
	 * 
	 * @param context
	 * @param userInfo
	 */
	public static void saveUserInfo(Context context, Consumer userInfo,String password,boolean isRemember) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null user or a blank name clears the name, password and time but leaves REMEMBER_PWD
		// as it was.
		if ((userInfo != null) && (!StringUtils.isBlank(userInfo.getUserName()))) {
			editor.putString(USER_NAME, userInfo.getUserName());
			// When isRemember is false the stored password becomes "", so a later getUserInfo
			// returns an empty password.
			editor.putString(PASSWORD, isRemember ? password : "");
			editor.putBoolean(REMEMBER_PWD, isRemember);
			editor.putString(LOGIN_TIME,
					CalendarUtil.getCalDateString(Calendar.getInstance(),
							CalendarUtil.STR_FOMATER_DATA_TIME));
		} else {
			editor.putString(PASSWORD, "");
			editor.putString(USER_NAME, "");
			editor.putString(LOGIN_TIME, "");
		}
		// commit writes synchronously before returning, so a read straight after sees the new
		// values.
		editor.commit();
	}

}
