/*
 * Works on the store's orders and seat counts together with BookingHandlers: cancelling or
 * refunding gives seats back, and moving to another session shifts them, both through
 * BookingHandlers.hold, while status codes follow those set out on Store.Order. Cancelling changes
 * seats only when realCancle is "1". A refund needs a paid order that is neither checked nor
 * expired, asked for at least refundMinutesBefore minutes before the session starts, and an empty
 * order list answers as a failure.
 */
package com.belvenix.stub;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.belvenix.stub.Store.Order;
import com.belvenix.stub.Store.Session;
import com.belvenix.stub.Store.Ticket;

/**
 * A tourist's orders: the list by pay status, an order's detail, cancelling an unpaid order, refunding a paid one
 * (refused as the rules of data/orders.json say) and moving a paid one to another session (改签, once: it becomes
 * orderStatus 4).
 */
class OrderHandlers {

	static void register(ApiServer s, final Store st) {
		s.on("orderInfo.htm", r -> {
			Xml list = Xml.el("orderInfoList");
			for (Order o : st.orders.values())
				if (o.accountId.equals(r.data.text("accountId")) && o.buyerAccType.equals(r.data.text("buyerAccType"))
						&& o.payStatus.equals(r.data.text("payStatus")))
					list.add(Xml.el("orderInfo").add("id", o.id).add("orderNo", o.orderNo).add("createTime", o.createTime)
							.add("travelDate", o.travelDate).add("payStatus", o.payStatus).add("orderStatus", o.orderStatus)
							.add("checkStatus", o.checkStatus).add("finalSum", o.sum()).add("info", info(o))
							.add("idcardType", o.contact.idcardType).add("langType", o.session.languageType)
							.add("changeFlag", changeable(o)));
			return list.kids.isEmpty() ? ApiServer.fail("暂无订单") : ApiServer.ok(list);
		});
		s.on("orderDetail.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null || !o.accountId.equals(r.data.text("accountId"))) return ApiServer.fail("订单不存在");
			Session se = o.session;
			Xml tickets = Xml.el("cinemaOrderList");
			for (Ticket t : o.tickets)
				tickets.add(Xml.el("cinemaOrder").add("ticketName", t.name).add("amount", t.amount).add("price", t.price));
			return ApiServer.ok(Xml.el("order")
					.add(Xml.el("orderInfo").add("id", o.id).add("orderNo", o.orderNo).add("amout", se.amount)
							.add("checkStatus", o.checkStatus).add("info", info(o)).add("langType", se.languageType)
							.add("travelDate", o.travelDate).add("time", se.beginTime + "~" + se.endTime).add("failTime", se.invalidTime)
							.add("linkName", o.contact.linkName).add("linkMobile", o.contact.linkMobile)
							.add("linkIdcard", o.contact.linkIdcard).add("idcardType", o.contact.idcardType).add("country", o.contact.country))
					.add(Xml.el("cinemaSession").add("day", se.day).add("beginTime", se.beginTime).add("endTime", se.endTime)
							.add("invalidTime", se.invalidTime).add("languageType", se.languageType))
					.add(tickets));
		});
		s.on("cancelOrder.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			if (!"0".equals(o.payStatus) || !"0".equals(o.orderStatus)) return ApiServer.fail("该订单不能取消");
			if ("1".equals(r.data.text("realCancle"))) release(st, o);
			return ApiServer.ok(Xml.el("orderInfo").add("orderNo", o.orderNo).add("paySum", 0.0).add("fee", 0.0)
					.add("returnMoney", 0.0).add("content", st.data("orders").get("cancelRule").getAsString())
					.add("realCancle", r.data.text("realCancle")));
		});
		s.on("backOrder.htm", r -> {
			Order o = st.orders.get(r.data.text("id"));
			if (o == null) return ApiServer.fail("订单不存在");
			if (!"1".equals(o.payStatus)) return ApiServer.fail("订单未支付，不能退单");
			if ("3".equals(o.orderStatus)) return ApiServer.fail("该订单已退单");
			if ("2".equals(o.checkStatus)) return ApiServer.fail("已出票了，不能退单");
			if ("2".equals(o.orderStatus) || "3".equals(o.checkStatus)) return ApiServer.fail("该订单已过期");
			long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.session.day + " " + o.session.beginTime).getTime();
			long minutes = st.data("orders").get("refundMinutesBefore").getAsLong();
			if (new Date().getTime() > start - minutes * 60000) return ApiServer.fail("得提前" + minutes + "分钟，才能退票");
			release(st, o);
			return ApiServer.ok(Xml.el("orderInfo").add("orderNo", o.orderNo).add("paySum", o.sum()).add("fee", 0.0)
					.add("returnMoney", o.sum()));
		});
		s.on("orderEndorse.htm", r -> {
			Order o = st.orders.get(r.data.text("orderId"));
			if (o == null || !o.accountId.equals(r.data.text("loginId"))) return ApiServer.fail("订单不存在");
			if (!changeable(o)) return ApiServer.fail("该订单不能改签");
			Session se = BookingHandlers.session(st, r.data.text("sessionId"), o.session.languageType);
			if (se == null) return ApiServer.fail("场次不存在");
			se.amount = o.session.amount;
			if (BookingHandlers.stock(st, se) < se.amount) return ApiServer.fail("该场次余票不足");
			BookingHandlers.hold(st, o.session, -se.amount);
			BookingHandlers.hold(st, se, se.amount);
			o.session = se;
			o.travelDate = se.day;
			o.orderStatus = "4";
			return ApiServer.ok(Xml.el("orderEndorse").add("orderId", o.id).add("sessionId", se.sessionId));
		});
	}

	/** At least 16 characters: the list shows the first 16 ("yyyy-MM-dd HH:mm") followed by 场. */
	private static String info(Order o) {
		return o.session.day + " " + o.session.beginTime + "~" + o.session.endTime;
	}

	/** A paid order not yet checked in nor changed can move to another session once. */
	private static boolean changeable(Order o) {
		return "1".equals(o.payStatus) && "1".equals(o.orderStatus) && "0".equals(o.checkStatus);
	}

	/** Cancelled or refunded: status 3 and its seats back on sale. */
	private static void release(Store st, Order o) {
		o.orderStatus = "3";
		BookingHandlers.hold(st, o.session, -o.session.amount);
	}
}
