/*
 * Checks the database adapter through the application's shared mDb, which
 * AbbreviationsApplication.onCreate opens when Robolectric starts the app for each test. The tests
 * cover four things: a written row survives closing and reopening, JSON entries are added under
 * their own ids, a repeated id replaces its row, and a JSON entry missing a key throws.
 */
package com.calronix.abbreviations;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AbbrDBAdapterTest {

	@Test
	public void aReopenedDatabaseKeepsWhatWasWritten() {
		AbbreviationsApplication.mDb.createAbbr(new AbbrEntry(100, "Chatting", "IDK", "I Don't Know"));
		// Closing the shared adapter first makes the count below go through a separately opened
		// adapter.
		AbbreviationsApplication.mDb.close();

		AbbrDBAdapter reopened = new AbbrDBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = reopened.fetchAbbrsByCategory("Chatting");
		// The expected count of four includes the IDK row written above.
		assertEquals(4, cursor.getCount());
		cursor.close();
		reopened.close();
	}

	@Test
	public void addsEntriesFromJsonAndAnExistingIdReplacesItsRow() throws JSONException {
		AbbrDBAdapter db = AbbreviationsApplication.mDb;
		ArrayList<AbbrEntry> entries = new ArrayList<AbbrEntry>();
		entries.add(AbbrEntry.create(new JSONObject("{_id: 60, categories: 'Space', abbr: 'ISS', meaning: 'International Space Station'}")));
		entries.add(AbbrEntry.create(new JSONObject("{_id: 61, categories: 'Space', abbr: 'EVA', meaning: 'Extravehicular Activity'}")));
		// addAbbr is expected to return how many entries it took, here two, and fetchMaxId the
		// highest _id, here 61.
		assertEquals(2, db.addAbbr(entries));
		assertEquals(61, db.fetchMaxId());

		entries.clear();
		// Same _id 60 with a new meaning. The Space count must stay at two, so the row was
		// replaced, not duplicated.
		entries.add(AbbrEntry.create(new JSONObject("{_id: 60, categories: 'Space', abbr: 'ISS', meaning: 'Space Station'}")));
		db.addAbbr(entries);
		Cursor cursor = db.fetchAbbrsByCategory("Space");
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		// This relies on the cursor listing ISS first.
		assertEquals("Space Station", cursor.getString(cursor.getColumnIndexOrThrow(AbbrDBAdapter.KEY_MEANING)));
		cursor.close();
	}

	@Test(expected = JSONException.class)
	public void aJsonEntryWithoutAllFourKeysIsRefused() throws JSONException {
		// The meaning key is absent, so the test passes only if create throws JSONException.
		AbbrEntry.create(new JSONObject("{_id: 62, categories: 'Space', abbr: 'EVA'}"));
	}
}
