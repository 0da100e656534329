/*
 * Lists abbreviation rows from the shared database adapter on AbbreviationsApplication, choosing
 * the query by intent action: rows of one category, or rows whose abbreviation matches a search
 * query. The resulting Cursor feeds AbbrAdapter, which builds one row view per record. Clicking a
 * row copies its id, abbreviation and meaning into MenuUtil's shared entry and then opens the
 * options menu, so the send items that MenuUtil handles act on that row.
 */
package com.calronix.abbreviations;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Activity listing abbreviations, either of one category or matching a search.
 * 
 * One of the intents is selected depending on the context.
 * 
 */
public class CategoreyListActivity extends ListActivity {
	/**
	 * onCreate compares the incoming action with LAUNCH_ABBR to pick category mode.
	 */
	public static final String LAUNCH_ABBR = "com.calronix.abbreviations.ABBR";
	public static final String LAUNCH_SEARCH = "com.calronix.abbreviations.SEARCH";

	private AbbrAdapter abbrAdapter;
	private AbbrEntry entry;
	private Cursor cursor;
	/**
	 * Key under which createCategoryIntent stores the category name and onCreate reads it back.
	 */
	private static final String EXTRA = "extra";
	boolean isFirst;

	/**
	 * Create an intent for launching this activity with a specific category.
	 */
	public static Intent createCategoryIntent(String category) {
		Intent i = new Intent(LAUNCH_ABBR);
		// With CLEAR_TOP, activities above an existing instance of this activity in the task are
		// closed rather than stacking another copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra(EXTRA, category);
		return i;
	}

	/**
	 * Create an intent for launching this activity in the search mode.
	 */
	public static Intent createSearchIntent() {
		Intent i = new Intent(LAUNCH_SEARCH);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		getListView().setSelector(R.drawable.hl);
		entry = new AbbrEntry();

		Intent intent = getIntent();
		final String action = intent.getAction();

		// In category mode the extra is matched exactly against the categories column. In search
		// mode the query arrives under SearchManager.QUERY and fetchSearchAbbrs wraps it in %, so
		// "tv" becomes "%tv%" and matches any abbreviation containing it, up to 500 rows.
		if (action.equals(LAUNCH_ABBR)) {

			// Specific category selected.
			String category = getIntent().getStringExtra(EXTRA);
			cursor = AbbreviationsApplication.mDb.fetchAbbrsByCategory(category);

		} else if (action.equals(Intent.ACTION_SEARCH)) {

			final String mSearchQuery = getIntent().getStringExtra(SearchManager.QUERY);
			cursor = AbbreviationsApplication.mDb.fetchSearchAbbrs(mSearchQuery);
		}
		// Ties the cursor to the activity lifecycle, so the activity deactivates, requeries and
		// closes it instead of this code.
		startManagingCursor(cursor);
		// The adapter constructor looks up the _id, abbr and meaning columns once, so the cursor
		// must contain all three.
		abbrAdapter = new AbbrAdapter(this, cursor);

		getListView().setAdapter(abbrAdapter);
		// A transparent hint keeps the list background visible while scrolling.
		getListView().setCacheColorHint(Color.TRANSPARENT);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// For a CursorAdapter, getItem returns the cursor moved to that position, so the reads
		// below come from the clicked row.
		Cursor c = (Cursor) getListView().getAdapter().getItem(position);
		long _id = c.getLong(c.getColumnIndexOrThrow(AbbrDBAdapter.KEY_ID));
		String abbr = c.getString(c.getColumnIndex(AbbrDBAdapter.KEY_ABBR));
		String meaning = c.getString(c.getColumnIndex(AbbrDBAdapter.KEY_MEANING));

		// Must run before the menu opens, because the send items read this shared entry.
		MenuUtil.updateEntry(_id, abbr, meaning);
		openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		MenuUtil.onMenuItemSelected(CategoreyListActivity.this, item.getItemId());
		return true;
	}

	/**
	 * Column indexes are cached once in the constructor. newView inflates a row and stores its
	 * TextViews in a ViewHolder tag, and bindView only sets text, so recycled rows skip the
	 * findViewById lookups.
	 */
	private static class AbbrAdapter extends CursorAdapter {
		private int idColumn;
		private int abbrColumn;
		private int meaningColumn;
		private LayoutInflater mInflater;

		public AbbrAdapter(Context context, Cursor c) {
			super(context, c);
			mInflater = LayoutInflater.from(context);

			idColumn = c.getColumnIndexOrThrow(AbbrDBAdapter.KEY_ID);
			abbrColumn = c.getColumnIndexOrThrow(AbbrDBAdapter.KEY_ABBR);
			meaningColumn = c.getColumnIndexOrThrow(AbbrDBAdapter.KEY_MEANING);
		}

		@Override
		public View newView(Context context, Cursor c, ViewGroup parent) {
			View v = mInflater.inflate(R.layout.abbr_layout, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.abbr = v.findViewById(R.id.abbr);
			holder.meaning = v.findViewById(R.id.meaning);
			holder.abbrId = v.findViewById(R.id.abbrId);
			// Sizes are set once at inflation, in scaled pixels, and recycled views keep them.
			holder.meaning.setTextSize(16);
			holder.abbr.setTextSize(16);
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(View v, Context context, Cursor c) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.abbr.setText(c.getString(abbrColumn));
			holder.meaning.setText(c.getString(meaningColumn));
			// The integer id is read with getString, so SQLite hands it over as text for display.
			holder.abbrId.setText(c.getString(idColumn));

		}

		/**
		 * Re-runs the cursor's query so the list can reflect changes in the table.
		 */
		public void refresh() {
			getCursor().requery();
		}

		private static class ViewHolder {
			public TextView abbr;
			public TextView meaning;
			public TextView abbrId;
		}
	}

}
