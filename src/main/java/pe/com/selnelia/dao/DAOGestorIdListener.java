package pe.com.selnelia.dao;

import android.database.Cursor;

// Stores the first column as an id, or null for the sentinel value
class DAOGestorIdListener implements DAOGestor.RowListener
{
	DAOGestor owner;

	@Override
	public void onRow(long row, Cursor cursor)
	{
		// Runs for every row, so with several rows the last row's id is kept.
		owner.setResult(DAOGestor.nullIfSentinel(cursor.getLong(0)));
	}
}
