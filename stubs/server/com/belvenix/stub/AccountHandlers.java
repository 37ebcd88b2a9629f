package com.belvenix.stub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.belvenix.stub.Store.Tourist;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Accounts: tourist login and registration, agency login, codes for a forgotten password and its reset, password
 * change, the profile, and the avatar (kept under the file server's folder, its path handed back).
 */
class AccountHandlers {

	static void register(ApiServer s, final Store st) {
		// per mobile the code issued last; per account id the profile and the agency's avatar
		final Map<String, String> codes = new HashMap<String, String>();
		final Map<String, Xml> profiles = new HashMap<String, Xml>();
		final Map<String, String> agencyHeads = new HashMap<String, String>();
		final Random random = new Random();
		st.onReset(() -> {
			codes.clear();
			profiles.clear();
			agencyHeads.clear();
		});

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
		s.on("agent/agentLogin.htm", r -> {
			JsonObject a = agency(st, "login", r.data.text("agentName"));
			if (a == null || !a.get("password").getAsString().equals(r.data.text("agentPass"))) return ApiServer.fail("用户名或密码错误");
			String accId = a.get("accId").getAsString(), head = agencyHeads.get(accId);
			Xml x = Xml.el("agentInfo").add("code", a.get("code").getAsString()).add("accId", accId)
					.add("accLoginId", a.get("login").getAsString());
			for (String f : new String[] {"agentName", "travelName", "telphone", "addr", "isLocalAgent"})
				x.add(f, a.get(f).getAsString());
			return ApiServer.ok(x.add("headPicture", head != null ? head : a.get("headPicture").getAsString()));
		});
		s.on("findMobile.htm", r -> {
			String mobile = r.data.text("mobile");
			if (!st.tourists.containsKey(mobile)) return ApiServer.fail("该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			return ApiServer.ok(Xml.el("accountLogin").add("mobile", mobile).add("randNum", code));
		});
		s.on("changePass.htm", r -> {
			String mobile = r.data.text("mobile"), code = codes.get(mobile);
			if (code == null || !code.equals(r.data.text("randNum"))) return ApiServer.fail("验证码不正确");
			codes.remove(mobile);
			st.tourists.get(mobile).pass = r.data.text("newPass");
			return ApiServer.ok(Xml.el("accountLogin").add("mobile", mobile));
		});
		s.on("changePassword.htm", r -> {
			Tourist t = tourist(st, r.data.text("accountId"));
			if (t == null || !t.pass.equals(r.data.text("oldPass"))) return ApiServer.fail("旧密码不正确");
			t.pass = r.data.text("newPass");
			return ApiServer.ok(Xml.el("changePassword").add("accountId", t.accountId));
		});
		s.on("consumerEditInfo.htm", r -> {
			String id = r.data.text("id");
			if (tourist(st, id) == null && agency(st, "accId", id) == null) return ApiServer.fail("用户不存在");
			Xml p = Xml.el("completePersonalInfo");
			for (String f : new String[] {"realname", "sex", "idCardType", "idCard", "birthday", "mobile", "email"})
				p.add(f, r.data.text(f));
			profiles.put(id, p);
			return ApiServer.ok(p);
		});
		s.on("uploadPic.htm", r -> {
			String id = r.data.text("accountId"), pic = r.data.text("headPicture");
			Tourist t = tourist(st, id);
			if (t == null && agency(st, "accId", id) == null) return ApiServer.fail("用户不存在");
			if (pic == null || pic.isEmpty()) return ApiServer.fail("头像上传失败");
			// a new name per upload, so that an image cache does not show the old one
			String path = "head/" + id + "_" + st.nextId++;
			File f = new File(FileServer.root(), path);
			f.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(f)) {
				out.write(Base64.getMimeDecoder().decode(pic));
			}
			if (t != null) t.headPicture = path;
			else agencyHeads.put(id, path);
			return ApiServer.ok(Xml.el("consumer").add("accountId", id).add("headPicture", path));
		});
	}

	static Xml consumer(Tourist t) {
		return Xml.el("consumer").add("accountId", t.accountId).add("userId", t.accountId).add("login", t.login)
				.add("days", t.days).add("headPicture", t.headPicture);
	}

	static Tourist tourist(Store st, String accountId) {
		for (Tourist t : st.tourists.values()) if (String.valueOf(t.accountId).equals(accountId)) return t;
		return null;
	}

	/** The agency of the data file whose member has that value, or null. */
	static JsonObject agency(Store st, String member, String value) {
		for (JsonElement a : st.data("accounts").getAsJsonArray("agencies"))
			if (a.getAsJsonObject().get(member).getAsString().equals(value)) return a.getAsJsonObject();
		return null;
	}
}
