package com.belvenix.stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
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
		nextId = 1;
		for (Tourist t : list("accounts", "tourists", Tourist.class)) {
			tourists.put(t.login, t);
			nextId = Math.max(nextId, t.accountId + 1);
		}
		for (Runnable r : resets) r.run();
	}
}
