/*
 * Builds content replies from arrays of the content data file, one item per entry, and keeps
 * complaints in memory until the next store reset, accepting one only when loginId matches a
 * tourist or agency account.
 */
package com.belvenix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import com.belvenix.stub.Store.Tourist;

/**
 * Content pages (data/content.json): must-read, news, travel notes, about the institute, the traffic lists; and
 * complaints, which are kept.
 */
public class ContentHandlers {

	/** Complaints received since the last reset, oldest first. */
	public static final List<Xml> complaints = new ArrayList<Xml>();

	static void register(ApiServer s, final Store st) {
		st.onReset(complaints::clear);
		s.on("read.htm", r -> ApiServer.ok(list(st, "staticInfoList", "read", "staticInfo")));
		s.on("newsInfo.htm", r -> ApiServer.ok(list(st, "indexInfoListXML", "news", "newsInfo")));
		s.on("strategy.htm", r -> ApiServer.ok(list(st, "indexInfoListXML", "strategy", "strategy")));
		s.on("about.htm", r -> ApiServer.ok(Xml.el("aboutMgk").add(list(st, "adboutDetailLxml", "about", "pageAreaDetail"))
				.add(list(st, "manageDetailLxml", "manage", "pageAreaDetail"))));
		for (String m : new String[] {"staticJt", "staticHb", "staticLc", "distance", "travelTo"}) {
			s.on(m + ".htm", r -> ApiServer.ok(list(st, "staticInfoList", m, "staticInfo")));
		}
		s.on("complaint.htm", r -> {
			if (!account(st, r.data.text("loginId"))) return ApiServer.fail("请先登录");
			Xml c = Xml.el("complaintInfo");
			for (String f : new String[] {"loginId", "loginName", "linkMobile", "linkName", "info"}) c.add(f, r.data.text(f));
			complaints.add(c);
			return ApiServer.ok(c);
		});
	}

	/** Element root holding one item element per entry of the data file's array, the entry's members as leaves. */
	static Xml list(Store st, String root, String member, String item) {
		Xml x = Xml.el(root);
		for (JsonElement e : st.data("content").getAsJsonArray(member)) {
			Xml i = Xml.el(item);
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) i.add(f.getKey(), f.getValue().getAsString());
			x.add(i);
		}
		return x;
	}

	/** Whether id is the account id of a tourist or a travel agency. */
	static boolean account(Store st, String id) {
		for (Tourist t : st.tourists.values()) if (String.valueOf(t.accountId).equals(id)) return true;
		for (JsonElement a : st.data("accounts").getAsJsonArray("agencies")) if (a.getAsJsonObject().get("accId").getAsString().equals(id)) return true;
		return false;
	}
}
