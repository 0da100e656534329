package com.calronix.abbreviations;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbbrDBAdapterTest {

	@Test
	public void aReopenedDatabaseKeepsWhatWasWritten() {
		AbbreviationsApplication.mDb.createAbbr(new AbbrEntry(100, "Chatting", "IDK", "I Don't Know"));
		AbbreviationsApplication.mDb.close();

		AbbrDBAdapter reopened = new AbbrDBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = reopened.fetchQuotesByCategory("Chatting");
		assertEquals(4, cursor.getCount());
		cursor.close();
		reopened.close();
	}
}
