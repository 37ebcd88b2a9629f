package com.belvenix.stub;

import com.belvenix.stub.Store.Tourist;

/** Accounts: tourist login and registration. */
class AccountHandlers {

	static void register(ApiServer s, final Store st) {
		s.on("consumerCheck.htm", r -> {
			Tourist t = st.tourists.get(r.data.text("login"));
			return t == null || !t.pass.equals(r.data.text("pass")) ? ApiServer.fail("用户名或密码错误") : ApiServer.ok(consumer(t));
		});
		s.on("consumerReg.htm", r -> {
			if (st.tourists.containsKey(r.data.text("login"))) return ApiServer.fail("该手机号已注册");
			Tourist t = new Tourist();
			t.accountId = st.nextId++;
			t.login = r.data.text("login");
			t.pass = r.data.text("pass");
			t.days = st.data("accounts").get("days").getAsString();
			t.headPicture = "";
			st.tourists.put(t.login, t);
			return ApiServer.ok(consumer(t));
		});
	}

	static Xml consumer(Tourist t) {
		return Xml.el("consumer").add("accountId", t.accountId).add("userId", t.accountId).add("login", t.login)
				.add("days", t.days).add("headPicture", t.headPicture);
	}
}
