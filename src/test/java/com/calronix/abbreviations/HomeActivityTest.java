/*
 * Launches the home screen as the launcher would, through Start.launch, and checks its category
 * list. The list must show seventeen categories from Astronomy to Us Govt. Acronyms, with the same
 * text in both views of each row. A click must start CategoreyListActivity listing only the
 * clicked category's entries.
 */
package com.calronix.abbreviations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void listsTheShippedCategoriesWithTheirLabels() throws Exception {
		ListView list = ((HomeActivity) Start.launch()).getListView();

		ArrayList<String> categories = Start.texts(list, R.id.categoryList);
		assertEquals(17, categories.size());
		assertEquals("Astronomy", categories.get(0));
		assertEquals("Us Govt. Acronyms", categories.get(16));
		// Each row's categoryList view and categorey view must show the same text.
		assertEquals(categories, Start.texts(list, R.id.categorey));
	}

	@Test
	public void aClickOpensThatCategoryWithJustItsEntries() throws Exception {
		HomeActivity home = (HomeActivity) Start.launch();
		// Position 4 is the fifth category. Its list is expected to hold exactly HTTP, HTTPS and
		// URL.
		home.getListView().performItemClick(null, 4, 0);

		Intent intent = shadowOf(home).getNextStartedActivity();
		// Resolving through the package manager accepts an explicit or an implicit intent, as long
		// as it lands on CategoreyListActivity.
		assertEquals(CategoreyListActivity.class.getName(), home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		ListView list = Robolectric.buildActivity(CategoreyListActivity.class, intent).setup().get().getListView();
		assertEquals(Arrays.asList("HTTP", "HTTPS", "URL"), Start.texts(list, R.id.abbr));
		assertEquals("Uniform Resource Locator", Start.texts(list, R.id.meaning).get(2));
	}
}
