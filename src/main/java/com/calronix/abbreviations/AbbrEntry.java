/*
 * Holds one abbreviation row: id, category text, abbreviation and meaning, named after the
 * database columns; create fills an entry from a JSON object keyed the same way.
 */
package com.calronix.abbreviations;

import org.json.JSONException;
import org.json.JSONObject;

public class AbbrEntry {

	long id;
	String categories;
	String abbr;
	String meaning;

	public AbbrEntry() {

	}

	public AbbrEntry(long id, String categories, String abbr, String meaning) {
		this.id = id;
		this.categories = categories;
		this.abbr = abbr;
		this.meaning = meaning;
	}

	/**
	 * getLong and getString throw JSONException when any of the four keys is absent.
	 */
	public static AbbrEntry create(JSONObject jsonObject) throws JSONException {
		AbbrEntry entry = new AbbrEntry();
		entry.id = jsonObject.getLong("_id");
		entry.categories = jsonObject.getString("categories");
		entry.abbr = jsonObject.getString("abbr");
		entry.meaning = jsonObject.getString("meaning");

		return entry;

	}
}
