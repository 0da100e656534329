/*
 * Drives CategoreyListActivity the two ways the app reaches it: a search intent resolved through
 * the manifest, and the intent that createCategoryIntent builds. After a row click, the options
 * menu's send items must start either an SMS view or an intent that wraps a mail intent, and both
 * carry that row's abbreviation and meaning. With MenuUtil.listEntry cleared, the same items start
 * nothing.
 */
package com.calronix.abbreviations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoreyListActivityTest {

	/**
	 * Fails unless the manifest routes ACTION_SEARCH to CategoreyListActivity, then starts that
	 * activity with the query in SearchManager.QUERY.
	 */
	private static ListView search(String query) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage keeps resolution to this app's own activities.
		Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
		intent.putExtra(SearchManager.QUERY, query);
		String activity = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		assertEquals(CategoreyListActivity.class.getName(), activity);
		return Robolectric.buildActivity(CategoreyListActivity.class, intent).setup().get().getListView();
	}

	/**
	 * Opens the category Chatting, clicks its row LOL and then the item of the menu that the click
	 * opened.
	 */
	private static CategoreyListActivity clickLolThen(int itemId) {
		CategoreyListActivity activity = Robolectric.buildActivity(CategoreyListActivity.class, CategoreyListActivity.createCategoryIntent("Chatting")).setup().get();
		// Position 1 is the second Chatting row, which the send assertions expect to be LOL.
		activity.getListView().performItemClick(null, 1, 0);
		// performIdentifierAction returns true when an item with that id is found and its action
		// handled.
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0));
		return activity;
	}

	@Test
	public void searchListsTheEntriesWhoseAbbrHoldsTheQuery() throws Exception {
		// Only checks that the home menu handles the search item; the search activity itself is
		// started by search below.
		assertTrue(shadowOf(Start.launch()).getOptionsMenu().performIdentifierAction(R.id.search, 0));

		// TTP matches inside the abbreviation, giving HTTP and HTTPS in that order. A query that
		// matches nothing leaves the adapter empty.
		assertEquals(Arrays.asList("HTTP", "HTTPS"), Start.texts(search("TTP"), R.id.abbr));
		assertEquals(0, search("XYZ").getAdapter().getCount());
	}

	@Test
	public void sendSmsCarriesTheClickedRow() {
		CategoreyListActivity activity = clickLolThen(R.id.sendsms);

		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// ACTION_VIEW with this type asks for the SMS composer. The body travels in sms_body as
		// "abbr - meaning".
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("LOL - Laughing Out Loud", sms.getStringExtra("sms_body"));
	}

	@Test
	public void sendItemsDoNothingBeforeARowIsClicked() {
		// listEntry is static, so a row clicked in an earlier test could otherwise still be set.
		MenuUtil.listEntry = null;
		CategoreyListActivity activity = Robolectric.buildActivity(CategoreyListActivity.class, CategoreyListActivity.createCategoryIntent("Chatting")).setup().get();
		activity.openOptionsMenu();

		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.sendsms, 0));
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.sendmail, 0));
		// Both items report handled; the real check is that no activity was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sendMailCarriesTheClickedRow() {
		CategoreyListActivity activity = clickLolThen(R.id.sendmail);

		// The started intent holds the mail intent in EXTRA_INTENT, so the mail fields are read
		// from that inner intent.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The subject wraps the abbreviation alone, while the text joins it to its meaning with "
		// - ".
		assertEquals("Look at what LOL says!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("LOL - Laughing Out Loud", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
