package com.calronix.abbreviations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Wraps the abbreviations database: it copies the prebuilt file from assets on first open, then
 * reads and writes it.
 */
public class AbbrDBAdapter {
	private static final String DATABASE_NAME = "abbrdb";
	private static final String ABBREVIATIONS_TABLE = "abbreviations";
	private static final int DATABASE_VERSION = 2;

	public static final String KEY_ID = "_id";
	public static final String KEY_CATEGORY = "categories";
	public static final String KEY_ABBR = "abbr";
	public static final String KEY_MEANING = "meaning";

	public static final String[] ABBREVIATIONS_COLUMNS = { KEY_ID, KEY_CATEGORY, KEY_ABBR, KEY_MEANING };
	private static String DB_PATH = "/data/data/com.calronix.abbreviations/databases/";
	/**
	 * In this definition, inserting an _id that already exists replaces the old row instead of
	 * failing.
	 */
	private static final String ABBREVIATIONS_TABLE_CREATE = "create table " + ABBREVIATIONS_TABLE + " (" + KEY_ID + " integer primary key on conflict replace, " + KEY_CATEGORY + " text not null," + KEY_ABBR + " text not null," + KEY_MEANING + " text not null)";

	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	private final Context mContext;

	public AbbrDBAdapter(Context context) {

		this.mContext = context;

	}

	/**
	 * The helper is closed after the copy so that getWritableDatabase opens the copied file, not
	 * the empty one the helper made before copying.
	 */
	public AbbrDBAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mContext);

		try {
			mDbHelper.createDataBase();
			mDbHelper.close();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public long createAbbr(AbbrEntry entry) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID, entry.id);
		initialValues.put(KEY_CATEGORY, entry.categories);
		initialValues.put(KEY_ABBR, entry.abbr);
		initialValues.put(KEY_MEANING, entry.meaning);

		return mDb.insert(ABBREVIATIONS_TABLE, null, initialValues);
	}

	public int fetchMaxId() {
		int maxId = 0;
		Cursor mCursor = mDb.rawQuery("SELECT MAX(_id) FROM abbreviations", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			maxId = mCursor.getInt(0);
			mCursor.close();
		}

		return maxId;
	}

	/**
	 * All inserts share one transaction, so they commit together. If one throws, endTransaction
	 * runs without setTransactionSuccessful and rolls them all back. The count is entries
	 * attempted, since insert reports a failed row as -1 rather than throwing.
	 */
	public int addAbbr(ArrayList<AbbrEntry> entries) {
		try {
			mDb.beginTransaction();
			int count = 0;
			for (AbbrEntry entry : entries) {
				createAbbr(entry);
				count++;
			}
			mDb.setTransactionSuccessful();
			return count;
		} finally {
			mDb.endTransaction();
		}
	}

	// my method for selection
	public Cursor fetchSearchAbbrs(String mSearchQuery) {
		String[] args = new String[1];
		// Matches the query anywhere in abbr. A % or _ typed by the user acts as a wildcard too.
		// The value is bound, so it is never spliced into the SQL.
		args[0] = "%" + mSearchQuery + "%";
		// At most 500 rows come back, however short the query.
		return mDb.rawQuery("SELECT * FROM " + ABBREVIATIONS_TABLE + " WHERE abbr like ? LIMIT 500", args);
	}

	public Cursor fetchAbbrsByCategory(String category) {
		String[] args = new String[1];
		args[0] = category;
		return mDb.rawQuery("SELECT * FROM " + ABBREVIATIONS_TABLE + " WHERE " + KEY_CATEGORY + " = ? ", args);
	}

	public ArrayList<String> fetchCategories() {
		// HomeActivity labels row n with the category keyed n+1, so this order decides which label
		// each category shows with.
		Cursor cur = mDb.rawQuery("SELECT DISTINCT categories FROM " + ABBREVIATIONS_TABLE + " order by _id ASC ", null);
		ArrayList<String> resultList = new ArrayList<String>();
		if (cur != null) {
			while (cur.moveToNext()) {
				resultList.add(cur.getString(0));
			}
			cur.close();
		}
		return resultList;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private Context myContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.myContext = context;
			DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// onCreate does nothing, so a version change keeps the existing file. The asset is
			// copied only when no database file opens.
			onCreate(db);

		}

		public void createDataBase() throws IOException {

			boolean dbExist = checkDataBase();

			if (dbExist) {
				// do nothing - database already exist
			} else {

				// By calling this method and empty database will be created
				// into the default system path
				// of your application so we are gonna be able to overwrite
				// that database with our database.
				this.getReadableDatabase();

				try {

					copyDataBase();

				} catch (IOException e) {
					throw new Error("Error copying database");
				}
			}

		}

		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {
				String myPath = DB_PATH + DATABASE_NAME;
				// Opening read-only throws SQLiteException when the file is absent. checkDB then
				// stays null, and a copy follows.
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e) {

				// database does't exist yet.

			}

			if (checkDB != null) {

				checkDB.close();

			}

			return checkDB != null;
		}

		// Copies your database from your local assets-folder to the just created
		// empty database in the
		// system folder, from where it can be accessed and handled.
		// This is done by transferring bytestream.
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DATABASE_NAME;

			// Open the empty db as the output stream
			File checkFile = new File(outFileName);
			// Any existing file is removed so the asset bytes are written from an empty file.
			if (checkFile.exists())
				checkFile.delete();
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream; each pass writes only the bytes read, up to 1024.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

	}
}
