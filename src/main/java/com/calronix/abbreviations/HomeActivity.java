/*
 * Home screen that lists the distinct categories read from the shared database adapter. Each row
 * shows a category name plus a second label taken from a fixed map keyed by the 1-based row
 * number. Tapping a row opens CategoreyListActivity for that category name. Menu choices go to
 * MenuUtil.
 */
package com.calronix.abbreviations;

import android.app.ListActivity;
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends ListActivity {
	private CategoryAdapter categoryAdapter;
	/**
	 * Filled once in onCreate. The adapter and the click handler both index it by list position,
	 * so the two stay in step.
	 */
	ArrayList<String> categoryList = new ArrayList<String>();
	private AbbrEntry entry;
	/**
	 * Keys are 1-based row numbers as strings, "1" to "17". getView looks up position + 1.
	 */
	HashMap<String, String> category = new HashMap<String, String>();

	private Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		category.put("1", "Astronomy");
		category.put("2", "Business And Finance");
		category.put("3", "Chatting");
		category.put("4", "Computer");
		category.put("5", "Computer And Internet");
		category.put("6", "Human Genome");
		category.put("7", "Medical Acronyms");
		category.put("8", "Medical Acronyms (slang)");
		category.put("9", "Organizations Acronyms");
		category.put("10", "Satellite Meterology");
		category.put("11", "Scuba Diving");
		category.put("12", "Sms Chat And Text");
		category.put("13", "Sms Text Smileys And Emoticons");
		category.put("14", "Text Language");
		category.put("15", "Us Army Acronyms (official)");
		category.put("16", "Us Army Acronyms (slang)");
		category.put("17", "Us Govt. Acronyms");

		// Categories come in the order fetchCategories returns them, by ascending _id.
		categoryList = AbbreviationsApplication.mDb.fetchCategories();
		entry = new AbbrEntry();
		System.out.println("Category : " + categoryList.get(1));
		categoryAdapter = new CategoryAdapter(HomeActivity.this);
		getListView().setAdapter(categoryAdapter);
		getListView().setCacheColorHint(Color.TRANSPARENT);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		MenuUtil.onMenuItemSelected(HomeActivity.this, item.getItemId());
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// position indexes categoryList directly. The name goes along as the extra that
		// CategoreyListActivity matches exactly against the categories column.
		Intent intent = CategoreyListActivity.createCategoryIntent(categoryList.get(position));
		startActivity(intent);
	}

	/**
	 * Non-static inner class, so it reads the activity's categoryList and category map directly.
	 */
	private class CategoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public CategoryAdapter(Context ctx) {
			context = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return categoryList.size();
		}

		public Object getItem(int position) {
			return categoryList.get(position);
		}

		/**
		 * Every row reports id 0, so the click handler relies on position rather than id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means no recycled row is available: inflate one and cache its
			// TextViews in a tag. Otherwise reuse the holder stored on the recycled view.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.category_list_layout, null);
				holder = new ViewHolder();
				holder.categoryList = convertView.findViewById(R.id.categoryList);
				holder.categorey = convertView.findViewById(R.id.categorey);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				holder.categoryList.setText(categoryList.get(position));
				// Position 0 looks up key "1" and shows "Astronomy". Position 16 looks up "17" and
				// shows "Us Govt. Acronyms".
				holder.categorey.setText(category.get(String.valueOf(position + 1)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return convertView;

		}

		class ViewHolder {
			TextView categoryList;
			TextView categorey;
		}
	}

}
