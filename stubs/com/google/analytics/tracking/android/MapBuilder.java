// Stand-in for Google Analytics' MapBuilder: it gathers an event's fields into the map that
// EasyTracker.send takes.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action,
			String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// Plain keys here; the real one uses "&ec", "&ea", "&el", "&ev".
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		builder.fields.put("value", String.valueOf(value));
		return builder;
	}

	public Map<String, String> build() {
		return fields;
	}
}
