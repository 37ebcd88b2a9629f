/*
 * Holds all state in memory. Data files are read lazily per slice and cached until reset. A reset
 * clears tourists, orders and seats, seeds tourists again from the accounts slice, sets nextId
 * past the highest tourist account id, and then runs every slice's onReset hook again in the order
 * they were registered.
 */
package com.belvenix.stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * The stand-in API server's state in memory, seeded from the data files com/belvenix/stub/data/<slice>.json on the
 * class path. Handlers run one at a time, holding the lock on the store.
 */
public class Store {

	public static final Gson GSON = new Gson();

	public static class Tourist {
		public long accountId;
		public String login, pass, days, headPicture;
	}

	/**
	 * An order: a tourist's (buyerAccType "1") or an agency's ("9"). The booking slice creates them (orderSave.htm,
	 * agent/agentOrderSave.htm); the orders slice lists, cancels, refunds and moves them. Status codes as the app reads
	 * them: payStatus 0/1, orderStatus 0 unpaid, 1 or 4 valid, 2 expired, 3 cancelled or refunded, checkStatus 0-3.
	 */
	public static class Order {
		public String id, orderNo, accountId, buyerAccType;
		public String payStatus = "0", orderStatus = "0", checkStatus = "0";
		/** createTime "yyyy-MM-ddTHH:mm:ss+08:00", travelDate "yyyy-MM-dd" (the session's day) */
		public String createTime, travelDate, tn;
		public Session session;
		public final List<Ticket> tickets = new ArrayList<Ticket>();
		public final Contact contact = new Contact();
		public final List<Visitor> visitors = new ArrayList<Visitor>();
		/** agency orders: the guide and the agency details as submitted */
		public Visitor guide;
		public String travelName, travelPhone, travelAreaName;

		public double sum() {
			double sum = 0;
			for (Ticket t : tickets) sum += t.amount * Double.parseDouble(t.price);
			return sum;
		}
	}

	/** A session of one day and time as held for an order, with its language and head count. */
	public static class Session {
		public String sessionId, day, beginTime, endTime, invalidTime, languageType;
		public int amount;
	}

	public static class Ticket {
		public String ticketCode, name, price;
		public int amount;
	}

	public static class Contact {
		public String linkName, linkMobile, linkIdcard, idcardType, country;
	}

	/** A visitor (name, idCard, ticketCode) or an agency's guide (name, idCard = guide card, mobile). */
	public static class Visitor {
		public String name, idCard, ticketCode, mobile;
	}

	/** Orders by id, in order of creation. */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Seats held per session and stock ("sessionId/chinese" or "sessionId/foreign"). */
	public final Map<String, Integer> seatsHeld = new HashMap<String, Integer>();

	/** For tests only (billing is not rebuilt): marks an order paid, as a completed payment would. */
	public synchronized void markPaid(String orderId) {
		Order o = orders.get(orderId);
		o.payStatus = "1";
		o.orderStatus = "1";
	}

	/** Tourists by login (mobile). */
	public final Map<String, Tourist> tourists = new HashMap<String, Tourist>();
	public long nextId;

	private final Map<String, JsonObject> data = new HashMap<String, JsonObject>();
	private final List<Runnable> resets = new ArrayList<Runnable>();

	public Store() {
		reset();
	}

	/** The data file of a slice, as read at the last reset. */
	public JsonObject data(String slice) {
		JsonObject o = data.get(slice);
		if (o == null) {
			try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("data/" + slice + ".json"), "UTF-8")) {
				data.put(slice, o = GSON.fromJson(r, JsonObject.class));
			} catch (Exception e) {
				throw new IllegalStateException("data/" + slice + ".json", e);
			}
		}
		return o;
	}

	/** A JSON array member of a slice's data file as objects of a class whose fields carry the JSON names. */
	public <T> List<T> list(String slice, String member, Class<T> cls) {
		return GSON.fromJson(data(slice).get(member), TypeToken.getParameterized(List.class, cls).getType());
	}

	/** A slice's own seeding, run now and at every reset. */
	public void onReset(Runnable r) {
		resets.add(r);
		r.run();
	}

	/** Forgets all state and seeds it again from the data files. */
	public void reset() {
		data.clear();
		tourists.clear();
		orders.clear();
		seatsHeld.clear();
		nextId = 1;
		for (Tourist t : list("accounts", "tourists", Tourist.class)) {
			tourists.put(t.login, t);
			nextId = Math.max(nextId, t.accountId + 1);
		}
		for (Runnable r : resets) r.run();
	}
}
