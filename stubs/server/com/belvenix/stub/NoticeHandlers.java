/*
 * Sorts notices by createTime text, newest first, echoing the request's classCode.
 */
package com.belvenix.stub;

import java.util.List;

/** Notices (theSign.htm): the entries of data/notices.json, newest first. */
class NoticeHandlers {

	static class Notice {
		String smallInfo, content, createTime;
	}

	static void register(ApiServer s, final Store st) {
		s.on("theSign.htm", r -> {
			List<Notice> notices = st.list("notices", "notices", Notice.class);
			notices.sort((a, b) -> b.createTime.compareTo(a.createTime));
			Xml list = Xml.el("staticInfoList");
			for (Notice n : notices) {
				list.add(Xml.el("staticInfo").add("classCode", r.data.text("classCode")).add("smallInfo", n.smallInfo)
						.add("content", n.content).add("createTime", n.createTime));
			}
			return ApiServer.ok(list);
		});
	}
}
