/*
 * Stores two login profiles, a consumer and an agent, as string entries in one private
 * SharedPreferences file and rebuilds them as new DTOs on read. Each save opens an Editor, writes
 * every field of the given object, or empty strings when the object or its key id is null, and
 * then commits. Each get reads the same keys back with "" as the default. Both profiles share
 * FILE_NAME, and every method reassigns the static sharedPreferences field before using it.
 */
package com.belvenix.mgk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.dto.Consumer;

public class UserPerformanceUtil {

	/**
	 * Every method opens this same file, so each key must stay distinct across the consumer and
	 * agent profiles.
	 */
	public static String FILE_NAME = "user.performance";
	public static String USER_ID = "USER_ID";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String USER_NAME = "USER_NAME";
	public static String LOGIN_TIME = "LOGIN_TIME";
	public static String LOGIN_LAST = "LOGIN_LAST";
	public static String HEAD_PICTURE = "HEAD_PICTURE";
	/**
	 * Kept apart from HEAD_PICTURE so the agent and the consumer can hold different pictures in
	 * the same file.
	 */
	public static String AGENTUSERHEADPICTURE = "AGENTUSERHEADPICTURE";
	public static String CODE = "CODE";
	public static String ACCID = "ACCID";
	public static String DAY = "DAY";
	public static String TRAVELNAME = "TRAVELNAME";
	public static String TRAVELPHONE = "TRAVELPHONE";
	public static String TRAVELPROVINCE = "TRAVELPROVINCE";
	public static String ISLACALAGENT = "ISLACALAGENT";
	public static String AGENTNAME = "AGENTNAME";
	public static String ACCLOGINID = "ACCLOGINID";
	public static String ACCOUNT_TYPE = "ACCOUNT_TYPE";
	/**
	 * Reassigned at the start of each method, so it holds the handle from whichever call ran last.
	 */
	public static SharedPreferences sharedPreferences;

	/**
	 * Missing keys default to "", so a profile that was never saved comes back with five empty
	 * strings rather than nulls.
	 */
	public static Consumer getUserInfo(Context context) {
		Consumer mAccountLogin = new Consumer();
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		mAccountLogin.setAccountId(sharedPreferences.getString(
				UserPerformanceUtil.ACCOUNT_ID, ""));
		mAccountLogin.setUserId(sharedPreferences.getString(
				UserPerformanceUtil.USER_ID, ""));
		mAccountLogin.setLogin(sharedPreferences.getString(
				UserPerformanceUtil.USER_NAME, ""));
		mAccountLogin.setDays(sharedPreferences.getString(
				UserPerformanceUtil.DAY, ""));
		mAccountLogin.setHeadPicture(sharedPreferences.getString(
				UserPerformanceUtil.HEAD_PICTURE, ""));
		return mAccountLogin;
	}

	/**
	 * A null profile or null account id overwrites the id, user, name and day keys with "", while
	 * HEAD_PICTURE keeps its stored value. SharedPreferences treats putString with a null value as
	 * a removal, so a null getter result here reads back later as "".
	 */
	public static void saveUserInfo(Context context,
			com.belvenix.mgk.dto.Consumer mAccountLogin) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (mAccountLogin != null && mAccountLogin.getAccountId() != null) {
			editor.putString(UserPerformanceUtil.ACCOUNT_ID,
					mAccountLogin.getAccountId());
			editor.putString(UserPerformanceUtil.USER_ID,
					mAccountLogin.getUserId());
			editor.putString(UserPerformanceUtil.DAY, mAccountLogin.getDays());
			editor.putString(UserPerformanceUtil.USER_NAME,
					mAccountLogin.getLogin());
			editor.putString(UserPerformanceUtil.HEAD_PICTURE,
					mAccountLogin.getHeadPicture());
		} else {
			editor.putString(UserPerformanceUtil.ACCOUNT_ID, "");
			editor.putString(UserPerformanceUtil.USER_ID, "");
			editor.putString(UserPerformanceUtil.USER_NAME, "");
			editor.putString(UserPerformanceUtil.DAY, "");
		}
		// commit writes the edits synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * Follows the same rule keyed on the code: a non-null code writes nine fields. Otherwise code,
	 * account id, login id, agent name and the local flag are emptied, while the name, phone,
	 * province and picture keys keep their stored values.
	 */
	public static void saveAgentUserInfo(Context context,
			AgentInfo mAgentInfo) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (mAgentInfo != null && mAgentInfo.getCode() != null) {
			editor.putString(UserPerformanceUtil.CODE, mAgentInfo.getCode());
			editor.putString(UserPerformanceUtil.ACCID, mAgentInfo.getAccId());
			editor.putString(UserPerformanceUtil.TRAVELNAME, mAgentInfo.getTravelName());
			editor.putString(UserPerformanceUtil.TRAVELPHONE, mAgentInfo.getTelphone());//电话
			editor.putString(UserPerformanceUtil.TRAVELPROVINCE, mAgentInfo.getAddr());//省市区
			editor.putString(UserPerformanceUtil.ISLACALAGENT,
							mAgentInfo.getIsLocalAgent());
			editor.putString(UserPerformanceUtil.AGENTNAME,
					mAgentInfo.getAgentName());
			editor.putString(UserPerformanceUtil.ACCLOGINID,
					mAgentInfo.getAccLoginId());
			
			editor.putString(UserPerformanceUtil.AGENTUSERHEADPICTURE, mAgentInfo.getHeadPicture());
		} else {
			editor.putString(UserPerformanceUtil.CODE, "");
			editor.putString(UserPerformanceUtil.ACCID, "");
			editor.putString(UserPerformanceUtil.ACCLOGINID, "");
			editor.putString(UserPerformanceUtil.AGENTNAME, "");
			editor.putString(UserPerformanceUtil.ISLACALAGENT, "");
		}
		editor.commit();

	}
	
	/**
	 * mTravelAgent must be non-null because equals is called on it. "2" selects HEAD_PICTURE and
	 * any other value selects AGENTUSERHEADPICTURE. For example, a blank path with type "5" stores
	 * "" under the agent picture key.
	 */
	public static void saveUploadPic(Context context, String path, String mTravelAgent){
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(mTravelAgent.equals("2")){//普通用户
			if(!StringUtil.isBlank(path)){
				editor.putString(HEAD_PICTURE, path);
			}else{
				editor.putString(HEAD_PICTURE, "");
			}
		}else{//本地旅行社
			if(!StringUtil.isBlank(path)){
				editor.putString(AGENTUSERHEADPICTURE, path);
			}else{
				editor.putString(AGENTUSERHEADPICTURE, "");
			}
		}
		editor.commit();
	}

	/**
	 * Reads back all nine keys that saveAgentUserInfo writes, with "" for any missing key.
	 */
	public static AgentInfo getAgentUserInfo(Context context) {
		AgentInfo mAgentInfo = new AgentInfo();
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		mAgentInfo.setCode(sharedPreferences.getString(UserPerformanceUtil.CODE,
				""));
		mAgentInfo.setAccId(sharedPreferences.getString(UserPerformanceUtil.ACCID,
				""));
		mAgentInfo.setAddr(sharedPreferences.getString(UserPerformanceUtil.TRAVELPROVINCE,
				""));
		mAgentInfo.setTravelName(sharedPreferences.getString(UserPerformanceUtil.TRAVELNAME, ""));
		mAgentInfo.setTelphone(sharedPreferences.getString(UserPerformanceUtil.TRAVELPHONE,
				""));
		mAgentInfo.setIsLocalAgent(sharedPreferences.getString(
				UserPerformanceUtil.ISLACALAGENT, ""));
		mAgentInfo.setAgentName(sharedPreferences.getString(
				UserPerformanceUtil.AGENTNAME, ""));
		mAgentInfo.setAccLoginId(sharedPreferences.getString(
				UserPerformanceUtil.ACCLOGINID, ""));
		mAgentInfo.setHeadPicture(sharedPreferences.getString(UserPerformanceUtil.AGENTUSERHEADPICTURE, ""));
		return mAgentInfo;
	}
}
