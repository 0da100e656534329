package com.calronix.abbreviations;

import android.app.Application;

/**
 * Opens the abbreviations database once for the whole app; the activities read it through mDb.
 */
public class AbbreviationsApplication extends Application {
	public static AbbrDBAdapter mDb;

	@Override
	public void onCreate() {
		super.onCreate();
		mDb = new AbbrDBAdapter(this).open();
	}
}
