package com.calronix.abbreviations;

import android.app.Activity;
import android.content.Intent;

/**
 * Common menu processing that is used across multiple activities.
 */
public class MenuUtil {
	public static final int REQUEST_CODE_PREFERENCES = 1;
	public static final String KEY_ID = "_id";
	public static final String KEY_ABBR = "abbr";
	public static final String KEY_MEANING = "meaning";

	/**
	 * Shared by all activities: it holds the last row clicked in CategoreyListActivity. It stays
	 * null until updateEntry first runs, and the send items do nothing while it is null.
	 */
	static AbbrEntry listEntry;

	/**
	 * One instance is reused, so each click overwrites the previous selection. The category field
	 * is left unchanged.
	 */
	public static void updateEntry(long _id, String abbr, String meaning) {
		if (listEntry == null) {
			listEntry = new AbbrEntry();
		}
		listEntry.id = _id;
		listEntry.abbr = abbr;
		listEntry.meaning = meaning;
	}

	/**
	 * Common menu selection across all activities.
	 */
	public static void onMenuItemSelected(Activity activity, int itemId) {
		switch (itemId) {
		case R.id.search:
			activity.onSearchRequested();
			break;
		case R.id.sendsms:

			if (listEntry == null) {
				break;
			}
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			String smsBody = listEntry.abbr + " - " + listEntry.meaning;
			sendIntent.putExtra("sms_body", smsBody);
			// The "sms_body" extra with this type opens the messaging app with the text filled in.
			sendIntent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(sendIntent);

			break;
		case R.id.sendmail:
			if (listEntry == null) {
				break;
			}
			String mailBody = listEntry.abbr + " - " + listEntry.meaning;
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			emailIntent.setType("text/plain");

			/* Fill it with data */
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Look at what " + listEntry.abbr + " says!");

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
			// The chooser lets the user pick any app that accepts ACTION_SEND with text/plain.
			activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			break;
		}

	}
}
