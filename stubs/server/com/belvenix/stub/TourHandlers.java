/*
 * Copies tour data file lists into replies, each entry an item of text leaves.
 */
package com.belvenix.stub;

import java.util.Map;

import com.google.gson.JsonElement;

/** Scenic resources, featured caves and the guided tour, served from data/tour.json. */
class TourHandlers {

	static void register(ApiServer s, final Store st) {
		s.on("parkResource.htm", r -> ApiServer.ok(Xml.el("parkResource").add(list(st, "parkDetailLxml", "pageAreaDetail"))
				.add(list(st, "mgkDetailLxml", "pageAreaDetail"))));
		s.on("boutique.htm", r -> ApiServer.ok(list(st, "caveInfoListXML", "caveInfo")));
		s.on("takeYouPlay.htm", r -> {
			Xml x = Xml.el("takeYouPlay");
			for (String l : new String[] { "take", "voice", "introduce", "back", "video" }) x.add(list(st, l + "DetailLxml", "pageAreaDetail"));
			return ApiServer.ok(x);
		});
	}

	/** The data file's list of that name as an element of items, one child per field. */
	static Xml list(Store st, String name, String item) {
		Xml x = Xml.el(name);
		for (JsonElement e : st.data("tour").getAsJsonArray(name)) {
			Xml i = Xml.el(item);
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) i.add(f.getKey(), f.getValue().getAsString());
			x.add(i);
		}
		return x;
	}
}
