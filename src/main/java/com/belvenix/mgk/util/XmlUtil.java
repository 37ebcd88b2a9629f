/*
 * XML and form helpers: toBean turns a reply into the given DTO class, and the others give the
 * current time as text, check passwords and mobile numbers, and find the logged-in account id.
 */
package com.belvenix.mgk.util;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XmlUtil {

	public static final String XMLHEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

	/**
	 * 获取当前系统时间, "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getdate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Parses xml into cls with an XStream of its own (the same alias is used by several
	 * classes). Field initialisers run, so an empty list comes back empty. Blank, "null" or
	 * unreadable text gives null.
	 */
	public static <T> T toBean(String xml, Class<T> cls) {
		if (StringUtil.isBlank(xml)) {
			return null;
		}
		try {
			XStream xstream = new XStream(new PureJavaReflectionProvider());
			// XStream refuses types outside the com.belvenix packages, so only the app's own
			// classes can be built from a reply.
			xstream.allowTypesByWildcard(new String[] { "com.belvenix.**" });
			// Elements the DTO has no field for are skipped instead of failing the parse.
			xstream.ignoreUnknownElements();
			xstream.processAnnotations(cls);
			// A root element that maps to another class fails the cast and also ends as null.
			return cls.cast(xstream.fromXML(xml));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 密码长度6~16
	 */
	public static boolean isRightLen(String pass) {
		// Both ends count: 6 and 16 characters pass, while 5 and 17 fail.
		return pass != null && pass.length() >= 6 && pass.length() <= 16;
	}

	public static boolean validateMoblie(String mobile) {
		return CheckCard.validateMoblie(mobile);
	}

	/**
	 * The logged-in account id: the tourist's accountId, else the agency's accId; "" when
	 * nobody is logged in.
	 */
	public static String getAccIdString(Context context) {
		String accountId = UserPerformanceUtil.getUserInfo(context).getAccountId();
		if (!StringUtil.isBlank(accountId)) {
			return accountId;
		}
		return UserPerformanceUtil.getAgentUserInfo(context).getAccId();
	}
}
