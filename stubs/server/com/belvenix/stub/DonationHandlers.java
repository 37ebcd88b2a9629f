/*
 * Keeps donations only in a list that is cleared at each reset. getOrderStr.htm checks the login
 * and the minimum amount, numbers each order as "JK" plus the date plus a six-digit count, and
 * signs the order string with an MD5 of it and the data file's key.
 */
package com.belvenix.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Donations: an account's donations of a pay status, the donation text of data/donations.json, and the signed order
 * string of a new donation, recorded unpaid (billing is not rebuilt; only a test's own call, paid(), marks one paid).
 */
public class DonationHandlers {

	static class Donation {
		String orderNo, buyerId, buyerName, paySum, createTime, payStatus = "0";
	}

	private static final List<Donation> donations = new ArrayList<Donation>();

	static void register(ApiServer s, final Store st) {
		st.onReset(donations::clear);
		s.on("queryDonationOrders.htm", r -> {
			Xml list = Xml.el("donationOrderList");
			for (Donation d : donations)
				if (d.buyerId.equals(r.data.text("buyerId")) && d.payStatus.equals(r.data.text("payStatus")))
					list.add(Xml.el("donationOrder").add("orderNo", d.orderNo).add("buyerName", d.buyerName)
							.add("buyerId", d.buyerId).add("paySum", d.paySum).add("payStatus", d.payStatus).add("createTime", d.createTime));
			return ApiServer.ok(list);
		});
		s.on("donateInfo.htm", r -> {
			Xml list = Xml.el("staticInfoList");
			for (JsonElement e : st.data("donations").getAsJsonArray("info")) {
				JsonObject o = e.getAsJsonObject();
				list.add(Xml.el("staticInfo").add("smallInfo", o.get("smallInfo").getAsString()).add("content", o.get("content").getAsString()));
			}
			return ApiServer.ok(list);
		});
		s.on("getOrderStr.htm", r -> {
			Donation d = new Donation();
			d.buyerId = r.data.text("buyerId");
			d.buyerName = r.data.text("buyerName");
			double sum;
			try {
				sum = Double.parseDouble(r.data.text("paySum"));
			} catch (RuntimeException e) {
				sum = 0;
			}
			if (d.buyerId == null || d.buyerId.isEmpty()) return ApiServer.reply("1", "请先登录", Xml.el("signPass"));
			if (sum < st.data("donations").get("minAmount").getAsDouble()) return ApiServer.reply("1", "捐款金额不正确", Xml.el("signPass"));
			d.paySum = String.format("%.2f", sum);
			d.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			d.orderNo = "JK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", donations.size() + 1);
			donations.add(d);
			String order = "orderNo=" + d.orderNo + "&buyerId=" + d.buyerId + "&paySum=" + d.paySum;
			return ApiServer.ok(Xml.el("signPass").add("orderStr", order)
					.add("sign", order + "&sign=" + ApiServer.md5(order + st.data("donations").get("signKey").getAsString())));
		});
	}

	/** For tests only: marks an account's donations paid, as completed payments would. */
	public static void paid(String buyerId) {
		for (Donation d : donations) if (d.buyerId.equals(buyerId)) d.payStatus = "1";
	}
}
