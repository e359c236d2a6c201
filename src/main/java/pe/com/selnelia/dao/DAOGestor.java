/*
 * Runs SQL against a private SQLite database that each call opens by name and closes again.
 * executeSQLBatch runs its statements in one transaction and executeSQLQuery runs a single
 * statement; both store the failure text in lastError and rethrow it as DALException. queryRows
 * passes each row to a RowListener, which may store a value through setResult, and only records
 * errors. All calls share the database field, so overlapping calls would replace each other's
 * handle.
 */
package pe.com.selnelia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/**
 * Gestor de Datos de la aplicacion
 * 
 */
public class DAOGestor
{
	public interface RowCallBack
	{

	}

	public interface RowListener
	{
		public void onRow(long row, Cursor cursor);
	}

	private SQLiteDatabase database;
	private Context context;
	private String lastError = "";
	private boolean debug;
	private String dbName;
	private Object result;

	public DAOGestor(Context context, String dbName, boolean debug)
	{
		this.context = context;
		this.dbName = dbName;
		setDebug(debug);
	}

	public boolean getDebug()
	{
		return debug;
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public void setResult(Object result)
	{
		this.result = result;
	}

	// -999999 marks a missing value and is mapped to null
	public static Long nullIfSentinel(long candidate)
	{
		// nullIfSentinel(5) returns 5 boxed as a Long, while nullIfSentinel(-999999) returns null.
		return candidate == -999999L ? null : candidate;
	}

	// close the database
	protected void closeDatabase()
	{
		if (getDebug())
			Log.v("DAOGestor", "closeDB");
		try
		{
			// Close failures are swallowed and logged only in debug mode; a null database ends up
			// here too.
			database.close();
		} catch (Exception ex)
		{
			if (getDebug())
				Log.e("DAOGestor", "" + ex);
		}
	}

	protected boolean executeSQLBatch(List<String> statements) throws DALException
	{
		if (getDebug())
			Log.v("DAOGestor", "executeSQLBatch");
		setLastError("");
		database = null;
		database = this.context.openOrCreateDatabase(this.dbName, Context.MODE_PRIVATE, null);
		try
		{
			database.beginTransaction();
			for (int i = 0; i < statements.size(); i++)
			{
				String currentStatement = statements.get(i);
				database.execSQL(currentStatement);
			}
			database.setTransactionSuccessful();
		} catch (Exception ex)
		{
			if (getDebug())
				Log.e("DAOGestor", "" + ex);
			setLastError("" + ex);
			throw new DALException(ex);
		} finally
		{
			// endTransaction rolls back unless setTransactionSuccessful was reached, so one
			// failing statement undoes every earlier statement in the batch.
			database.endTransaction();
			database.close();
		}

		return true;
	}

	protected void queryRows(String sql, RowListener listener)
	{
		if (getDebug())
			Log.v("DAOGestor", "getSQLQuery");

		Cursor cursor = null;
		Object objResult = null;
		try
		{
			setLastError("");
			// result is cleared first, so when no row arrives getResult returns null afterwards.
			setResult(objResult);

			database = null;
			database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
			if (getDebug())
				Log.v("SQL", sql);
			cursor = database.rawQuery(sql, null);
			// moveToFirst is false for an empty result, so the listener is never called.
			if (cursor != null && cursor.moveToFirst())
			{
				// Rows are counted from 0, so the third row is passed as 2.
				long row = 0L;
				do
				{
					listener.onRow(row, cursor);
					++row;
				} while (cursor.moveToNext());
			}
		} catch (Exception ex)
		{
			// Errors, including those thrown by the listener, are recorded but not rethrown,
			// unlike the execute methods.
			setLastError("" + ex);
		} finally
		{
			if (cursor != null)
			{
				cursor.deactivate();
				cursor.close();
			}
			closeDatabase();
		}
	}

	protected boolean executeSQLQuery(String sql) throws DALException
	{
		if (getDebug())
			Log.v("DAOGestor", "executeSQLQuery");
		setLastError("");
		database = null;
		database = this.context.openOrCreateDatabase(this.dbName, Context.MODE_PRIVATE, null);
		try
		{
			if (getDebug())
				Log.v("SQL", sql);
			database.execSQL(sql);
		} catch (Exception ex)
		{
			if (getDebug())
				Log.e("DAOGestor", "" + ex);
			setLastError("" + ex);
			throw new DALException(ex);
		} finally
		{
			closeDatabase();
		}
		return true;
	}

	protected void setLastError(String error)
	{
		this.lastError = error;
	}

	protected Object getResult()
	{
		return this.result;
	}

	/**
	 * Wraps failures from the execute methods, keeping the caught exception as the cause.
	 */
	public static class DALException extends Exception
	{
		public DALException()
		{
			super();
		}

		public DALException(Exception ex)
		{
			// Keeps the message of ex, and ex itself as the cause.
			this(ex.getMessage(), ex);
		}

		public DALException(String detailMessage, Throwable throwable)
		{
			super(detailMessage, throwable);
		}
	}
}
