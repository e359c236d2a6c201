package pe.com.selnelia.dao;

import android.database.Cursor;

class DAOGestorNotEmptyListener implements DAOGestor.RowListener
{
	DAOGestor owner;

	@Override
	public void onRow(long row, Cursor cursor)
	{
		// The last row decides: true when its first column is neither NULL nor the empty string.
		owner.setResult(!cursor.isNull(0) && !cursor.getString(0).equals(""));
	}
}
