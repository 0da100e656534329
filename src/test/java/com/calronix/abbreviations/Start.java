package com.calronix.abbreviations;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Starts the app under Robolectric, its host here, as the launcher would: from the manifest's
 * MAIN/LAUNCHER intent. It prints what the home screen lists. Not a test: run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * The launcher's part: the package's launch intent, and the activity it names.
	 */
	static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * The text that each row of the list shows in the view with this id.
	 */
	static ArrayList<String> texts(ListView list, int viewId) {
		ListAdapter adapter = list.getAdapter();
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView view = adapter.getView(i, null, list).findViewById(viewId);
			texts.add(view.getText().toString());
		}
		return texts;
	}

	@Test
	public void start() throws ClassNotFoundException {
		ListView list = ((HomeActivity) launch()).getListView();
		ArrayList<String> categories = texts(list, R.id.categoryList);
		ArrayList<String> labels = texts(list, R.id.categorey);
		for (int i = 0; i < categories.size(); i++) {
			System.out.println(categories.get(i) + " | " + labels.get(i));
		}
	}
}
