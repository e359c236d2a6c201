// Stand-in for Android DataFramework (com.android.dataframework, served by no registry): only
// open(), which opens the application's SQLite database, named for the package it is given.
package com.android.dataframework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataFramework {
	private static DataFramework instance;
	private SQLiteDatabase db;

	public static synchronized DataFramework getInstance() {
		if (instance == null) {
			instance = new DataFramework();
		}
		return instance;
	}

	/** Opens (creating it on first use) the database of the given package; a second call reuses it. */
	public synchronized void open(Context context, String packageName) throws Exception {
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(packageName + ".db", Context.MODE_PRIVATE, null);
		}
	}
}
