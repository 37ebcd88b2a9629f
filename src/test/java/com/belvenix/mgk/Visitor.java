/*
 * Writes a logged-in user into the app's stored state and sends the server the booking requests
 * the app would send, signed the same way. order goes through call, which builds and signs each
 * RequestXML and posts it to the jiekou_login address plus the method name.
 */
package com.belvenix.mgk;

import android.content.Context;

import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;

/** The seeded tourist 1001 logged in as LoginActivity stores it, and its orders made with the booking flow's calls. */
public final class Visitor {
	static final String ID = "1001", LOGIN = "13800000001";

	public static void login(Context context) {
		Consumer consumer = new Consumer();
		consumer.setAccountId(ID);
		consumer.setUserId(ID);
		consumer.setLogin(LOGIN);
		consumer.setDays("7");
		UserPerformanceUtil.saveUserInfo(context, consumer);
		SharedPreferencesUtil.putString(context, "account_type", "2");
	}

	/** Holds two 汉语 seats at 09:00 of a day (cinemaBook.htm) and saves an order of two 全价票 (orderSave.htm); its id. */
	static String order(Context context, String day) {
		// The session id is the day with its dashes removed and 0 appended, so "aaaa-bb-cc" gives
		// aaaabbcc0; both requests carry the same element, which ties the order to the held seats.
		String session = "<sessionId>" + day.replace("-", "") + "0</sessionId>";
		call(context, "cinemaBook.htm", "<book><accountId>" + ID + "</accountId><amout>2</amout>" + session + "<langType>1</langType></book>");
		call(context, "orderSave.htm", "<order><accountId>" + ID + "</accountId><cinemaOrderList><cinemaOrder>"
				+ "<amount>2</amount><ticketCode>PT01</ticketCode></cinemaOrder></cinemaOrderList><orderInfo><linkIdcard>E1234567</linkIdcard>"
				+ "<linkMobile>" + LOGIN + "</linkMobile><linkName>张三</linkName><idcardType>2</idcardType><bookType>2</bookType>"
				+ "<country>0</country></orderInfo><sessionReserve>" + session + "</sessionReserve></order>");
		// The number of orders in the server's store after the save is taken as the new order's
		// id.
		return String.valueOf(StandIns.api().store.orders.size());
	}

	static String call(Context context, String method, String data) {
		RequestXML request = new RequestXML();
		request.setDataInfo(XmlUtil.XMLHEADER + data);
		request.setSignType("md5");
		request.setTransTime(XmlUtil.getdate());
		request.setPartner("YOUR_PARTNER_ID");
		// transTime is read back from the request, so the signed time equals the sent one; the
		// order partner, time, data, key matches the one XmlUtilTest checks.
		request.setSign(MD5Util.getMD5("YOUR_PARTNER_ID" + request.getTransTime() + request.getDataInfo() + context.getString(R.string.key)));
		return HttpPostUtil.post(context.getString(R.string.jiekou_login) + method, request);
	}
}
