package com.belvenix.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belvenix.stub.ApiServer.Reply;
import com.belvenix.stub.Store.Order;
import com.belvenix.stub.Store.Session;
import com.belvenix.stub.Store.Ticket;
import com.belvenix.stub.Store.Visitor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Booking: the booking window, the sessions of a day (from the daily slots of data/booking.json, for any day), seats
 * held for an account, tourist and agency orders with their contact, guides, ticket rules and payment (billing is
 * not rebuilt: payments always come back unpaid).
 */
class BookingHandlers {

	static class Slot {
		String beginTime, endTime, invalidTime;
		List<String> languages;
		int chineseTotal, foreignTotal;
	}

	static class TicketType {
		String ticketCode, name, price;
	}

	private final Store st;
	/** Seats an account has held for a session and not yet ordered, by "accountId/sessionId". */
	private final Map<String, Session> holds = new HashMap<String, Session>();

	private BookingHandlers(Store st) {
		this.st = st;
	}

	static void register(ApiServer s, Store st) {
		final BookingHandlers b = new BookingHandlers(st);
		st.onReset(b.holds::clear);
		s.on("consumerCycle.htm", r -> {
			JsonObject c = b.data().getAsJsonObject("cycle").getAsJsonObject(r.data.text("accType"));
			return c == null ? ApiServer.fail("账户类型不正确")
					: ApiServer.ok(Xml.el("consumer").add("days", c.get("days").getAsString()).add("nums", c.get("nums").getAsInt()));
		});
		s.on("customSessionShow.htm", b::sessions);
		s.on("travelSessionShow.htm", b::sessions);
		s.on("cinemaBook.htm", b::book);
		s.on("orderSave.htm", b::orderSave);
		s.on("agent/agentOrderSave.htm", b::agentOrderSave);
		s.on("ticketInfo.htm", r -> {
			Xml list = Xml.el("padlistxml");
			for (JsonElement e : b.data().getAsJsonArray("ticketInfo")) {
				JsonObject o = e.getAsJsonObject();
				list.add(Xml.el("pageAreaDetail").add("areaName", o.get("areaName").getAsString()).add("info", o.get("info").getAsString()));
			}
			return ApiServer.ok(list);
		});
		s.on("changeLinkInfo.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			o.contact.linkName = r.data.text("linkName");
			o.contact.linkMobile = r.data.text("linkMobile");
			o.contact.linkIdcard = r.data.text("linkIdcard");
			return ApiServer.ok(Xml.el("orderInfo").add("id", o.id).add("linkName", o.contact.linkName)
					.add("linkMobile", o.contact.linkMobile).add("linkIdcard", o.contact.linkIdcard));
		});
		s.on("mobilePay.htm", r -> {
			Order o = b.byOrderNo(r.data.text("orderNo"));
			return ApiServer.ok(Xml.el("mobilePay").add("payStatus", "0")
					.add("failResult", o == null ? "订单不存在" : b.data().get("payFailResult").getAsString()));
		});
		s.on("unionPay.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			if (o.tn == null) o.tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
			return ApiServer.ok(Xml.el("orderInfo").add("id", o.id).add("orderNo", o.orderNo).add("tn", o.tn)
					.add("finalSum", o.sum()).add("paySum", o.sum()));
		});
		s.on("agent/agentGuideInfo.htm", r -> {
			JsonObject agency = b.agency(r.data.text("accId"));
			if (agency == null) return ApiServer.fail("旅行社不存在");
			Xml list = Xml.el("guideInfoList");
			for (JsonElement g : agency.getAsJsonArray("guides")) list.add(guide(g.getAsJsonObject()));
			return ApiServer.ok(list);
		});
		s.on("agent/guideInfo.htm", r -> {
			for (JsonElement a : st.data("accounts").getAsJsonArray("agencies"))
				for (JsonElement g : a.getAsJsonObject().getAsJsonArray("guides"))
					if (g.getAsJsonObject().get("guiderCode").getAsString().equals(r.data.text("guiderCode")))
						return ApiServer.ok(guide(g.getAsJsonObject()));
			return ApiServer.fail("未找到该导游");
		});
		s.on("agent/agentOrderInfo.htm", r -> {
			Order o = st.orders.get(r.data.text("agentOrderInfo/id"));
			if (o == null || !"9".equals(o.buyerAccType) || !o.accountId.equals(r.data.text("accountId"))) return ApiServer.fail("订单不存在");
			Ticket t = o.tickets.get(0);
			return ApiServer.ok(Xml.el("agentOrder").add("accountId", o.accountId)
					.add(reserve(o.session, o.session.day + "T00:00:00+08:00"))
					.add(Xml.el("guideInfoList").add(Xml.el("guideInfo").add("guiderName", o.guide.name)
							.add("guiderCode", o.guide.idCard).add("mobile", o.guide.mobile)))
					.add(Xml.el("agentOrderInfo").add("id", o.id).add("orderNo", o.orderNo).add("travelName", o.travelName)
							.add("travelPhone", o.travelPhone).add("travelAreaName", o.travelAreaName).add("areaName", t.name))
					.add(Xml.el("agentCinemaOrderList").add(Xml.el("agentCinemaOrder").add("amount", t.amount).add("price", t.price))));
		});
		s.on("agent/cancelOrder.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			if (!"0".equals(o.payStatus) || !"0".equals(o.orderStatus)) return ApiServer.fail("该订单不能取消");
			return b.release(o);
		});
		s.on("agent/backOrder.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			if (!"1".equals(o.payStatus)) return ApiServer.fail("订单未支付，不能退单");
			if ("3".equals(o.orderStatus)) return ApiServer.fail("该订单已退单");
			if ("2".equals(o.checkStatus)) return ApiServer.fail("已检票，不能退单");
			return b.release(o);
		});
	}

	private JsonObject data() {
		return st.data("booking");
	}

	private static List<Slot> slots(Store st) {
		return st.list("booking", "slots", Slot.class);
	}

	private List<TicketType> tickets(String languageType) {
		return st.list("booking", "1".equals(languageType) ? "chineseTickets" : "foreignTickets", TicketType.class);
	}

	private static String stockKey(String sessionId, String languageType) {
		return sessionId + ("1".equals(languageType) ? "/chinese" : "/foreign");
	}

	private static int stock(Store st, Slot slot, String sessionId, String languageType) {
		Integer held = st.seatsHeld.get(stockKey(sessionId, languageType));
		return ("1".equals(languageType) ? slot.chineseTotal : slot.foreignTotal) - (held == null ? 0 : held);
	}

	/**
	 * The session of an id "yyyyMMdd" + slot index, in a language its slot offers, or null. With hold and
	 * stock, the orders slice can move an order to another session.
	 */
	static Session session(Store st, String sessionId, String languageType) {
		if (sessionId == null || !sessionId.matches("\\d{9,}")) return null;
		int i = Integer.parseInt(sessionId.substring(8));
		if (i >= slots(st).size() || !slots(st).get(i).languages.contains(languageType)) return null;
		Slot slot = slots(st).get(i);
		Session s = new Session();
		s.sessionId = sessionId;
		s.day = sessionId.substring(0, 4) + "-" + sessionId.substring(4, 6) + "-" + sessionId.substring(6, 8);
		s.beginTime = slot.beginTime;
		s.endTime = slot.endTime;
		s.invalidTime = slot.invalidTime;
		s.languageType = languageType;
		return s;
	}

	private Reply sessions(ApiServer.Request r) {
		String day = r.data.text("day"), lang = r.data.text("languageType");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			f.parse(day);
		} catch (ParseException | NullPointerException e) {
			return ApiServer.fail("预约日期不正确");
		}
		int amount = Integer.parseInt(r.data.text("amout"));
		Xml list = Xml.el("cinemaSessionList");
		List<Slot> slots = slots(st);
		for (int i = 0; i < slots.size(); i++) {
			Slot slot = slots.get(i);
			String id = day.replace("-", "") + i;
			if (!slot.languages.contains(lang) || stock(st, slot, id, lang) < amount) continue;
			list.add(Xml.el("cinemaSession").add("id", id).add("day", day).add("beginTime", slot.beginTime)
					.add("invalidTime", slot.invalidTime).add("chineseTotal", slot.chineseTotal).add("chineseStock", stock(st, slot, id, "1"))
					.add("foreignTotal", slot.foreignTotal).add("foreignStock", stock(st, slot, id, "2")));
		}
		return ApiServer.ok(list);
	}

	private Reply book(ApiServer.Request r) {
		String accountId = r.data.text("accountId"), sessionId = r.data.text("sessionId"), lang = r.data.text("langType");
		Session s = session(st, sessionId, lang);
		if (s == null) return ApiServer.fail("场次不存在");
		if (accountId == null || accountId.isEmpty()) return ApiServer.fail("请先登录");
		s.amount = Integer.parseInt(r.data.text("amout"));
		Session old = holds.remove(accountId + "/" + sessionId);
		if (old != null) hold(st, old, -old.amount);
		if (s.amount <= 0 || stock(st, s) < s.amount) {
			if (old != null) hold(st, old, old.amount);
			return ApiServer.fail("该场次余票不足");
		}
		hold(st, s, s.amount);
		holds.put(accountId + "/" + sessionId, s);
		Xml tickets = Xml.el("cinemaTicketList");
		for (TicketType t : tickets(lang))
			tickets.add(Xml.el("cinemaTicket").add("name", t.name).add("price", t.price).add("ticketCode", t.ticketCode));
		return ApiServer.ok(Xml.el("order").add(reserve(s, s.day)).add(tickets));
	}

	/** Seats left in the stock of the session's language. */
	static int stock(Store st, Session s) {
		return stock(st, slots(st).get(Integer.parseInt(s.sessionId.substring(8))), s.sessionId, s.languageType);
	}

	/** Takes seats from the session's stock (gives them back when negative). */
	static void hold(Store st, Session s, int seats) {
		String key = stockKey(s.sessionId, s.languageType);
		Integer held = st.seatsHeld.get(key);
		st.seatsHeld.put(key, (held == null ? 0 : held) + seats);
	}

	private Reply orderSave(ApiServer.Request r) {
		Xml d = r.data;
		Session s = holds.get(d.text("accountId") + "/" + d.text("sessionReserve/sessionId"));
		if (s == null) return ApiServer.fail("请先预约场次");
		Order o = newOrder(d.text("accountId"), "1", s);
		Xml orderList = Xml.el("cinemaOrderList");
		int sum = 0;
		for (Xml co : d.child("cinemaOrderList").kids) {
			TicketType type = null;
			for (TicketType t : tickets(s.languageType)) if (t.ticketCode.equals(co.text("ticketCode"))) type = t;
			if (type == null) return ApiServer.fail("票型不正确");
			Ticket t = new Ticket();
			t.ticketCode = type.ticketCode;
			t.name = type.name;
			t.price = type.price;
			t.amount = Integer.parseInt(co.text("amount"));
			sum += t.amount;
			o.tickets.add(t);
			orderList.add(Xml.el("cinemaOrder").add("amount", t.amount).add("ticketCode", t.ticketCode));
		}
		if (sum != s.amount) return ApiServer.fail("购票人数与预约人数不相等");
		Xml info = d.child("orderInfo");
		o.contact.linkName = info.text("linkName");
		o.contact.linkMobile = info.text("linkMobile");
		o.contact.linkIdcard = info.text("linkIdcard");
		o.contact.idcardType = info.text("idcardType");
		o.contact.country = info.text("country");
		Xml tourists = Xml.el("touristInfoList");
		Xml sent = d.child("touristInfoList");
		for (Xml t : sent == null ? tourists.kids : sent.kids) {
			if (t.text("name") == null) continue;
			Visitor v = new Visitor();
			v.name = t.text("name");
			v.idCard = t.text("idCard");
			v.ticketCode = t.text("ticketCode");
			o.visitors.add(v);
			tourists.add(Xml.el("touristInfo").add("name", v.name).add("idCard", v.idCard).add("ticketCode", v.ticketCode));
		}
		save(o);
		return ApiServer.ok(Xml.el("order").add("accountId", o.accountId).add(orderList)
				.add(Xml.el("orderInfo").add("id", o.id).add("orderNo", o.orderNo).add("bookType", info.text("bookType"))
						.add("country", o.contact.country).add("info", o.sum()).add("linkIdcard", o.contact.linkIdcard)
						.add("linkMobile", o.contact.linkMobile).add("linkName", o.contact.linkName).add("idcardType", o.contact.idcardType))
				.add(reserve(s, s.day)).add(tourists));
	}

	private Reply agentOrderSave(ApiServer.Request r) {
		Xml d = r.data;
		Session s = holds.get(d.text("accountId") + "/" + d.text("sessionReserve/sessionId"));
		if (s == null) return ApiServer.fail("请先预约场次");
		Order o = newOrder(d.text("accountId"), "9", s);
		JsonObject type = data().getAsJsonObject("agencyTicket");
		Ticket t = new Ticket();
		t.ticketCode = type.get("ticketCode").getAsString();
		t.name = type.get("name").getAsString();
		t.price = type.get("price").getAsString();
		t.amount = s.amount;
		o.tickets.add(t);
		o.contact.linkName = d.text("agentOrderInfo/linkName");
		o.contact.linkMobile = d.text("agentOrderInfo/linkMobile");
		o.contact.linkIdcard = d.text("agentOrderInfo/linkIdcard");
		o.contact.idcardType = d.text("agentOrderInfo/idcardType");
		o.contact.country = d.text("agentOrderInfo/country");
		Xml g = d.child("guideInfoList").kids.get(0);
		o.guide = new Visitor();
		o.guide.name = g.text("guiderName");
		o.guide.idCard = g.text("guiderCode");
		o.guide.mobile = g.text("mobile");
		o.travelName = d.text("agentInfo/agentName");
		o.travelPhone = d.text("agentInfo/telphone");
		o.travelAreaName = d.text("agentInfo/travelAreaName");
		save(o);
		return ApiServer.ok(Xml.el("agentOrder").add(Xml.el("agentOrderInfo").add("id", o.id).add("orderNo", o.orderNo)));
	}

	private Order newOrder(String accountId, String buyerAccType, Session s) {
		Order o = new Order();
		o.id = String.valueOf(st.orders.size() + 1);
		o.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", st.orders.size() + 1);
		o.accountId = accountId;
		o.buyerAccType = buyerAccType;
		o.session = s;
		o.travelDate = s.day;
		o.createTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "+08:00";
		return o;
	}

	/** The order is stored and its account's hold on the session ends (the seats stay taken by the order). */
	private void save(Order o) {
		st.orders.put(o.id, o);
		holds.remove(o.accountId + "/" + o.session.sessionId);
	}

	/** Cancels or refunds an order: status 3 and its seats back on sale. */
	private Reply release(Order o) {
		o.orderStatus = "3";
		hold(st, o.session, -o.session.amount);
		return ApiServer.ok(Xml.el("agentOrderInfo").add("id", o.id));
	}

	private Order byOrderNo(String orderNo) {
		for (Order o : st.orders.values()) if (o.orderNo.equals(orderNo)) return o;
		return null;
	}

	private JsonObject agency(String accId) {
		for (JsonElement a : st.data("accounts").getAsJsonArray("agencies"))
			if (a.getAsJsonObject().get("accId").getAsString().equals(accId)) return a.getAsJsonObject();
		return null;
	}

	private static Xml guide(JsonObject g) {
		return Xml.el("guideInfo").add("guiderName", g.get("guiderName").getAsString())
				.add("guiderCode", g.get("guiderCode").getAsString()).add("mobile", g.get("mobile").getAsString());
	}

	private static Xml reserve(Session s, String day) {
		return Xml.el("sessionReserve").add("sessionId", s.sessionId).add("languageType", s.languageType).add("amout", s.amount)
				.add("day", day).add("beginTime", s.beginTime).add("endTime", s.endTime).add("invalidTime", s.invalidTime);
	}
}
