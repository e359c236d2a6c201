package pe.com.selnelia.dao;

import android.database.Cursor;

// Stores the first column as an id, or null for the sentinel value
class DAOGestorIdListenerAlt implements DAOGestor.RowListener
{
	DAOGestor owner;

	@Override
	public void onRow(long row, Cursor cursor)
	{
		// Every row overwrites result, so only the final row's id survives.
		owner.setResult(DAOGestor.nullIfSentinel(cursor.getLong(0)));
	}
}
