/*
 * Passes column 0 of each row, read as a string, to daoMaestros.setResult; daoMaestros must be set
 * before the query runs.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;

class DaoMaestrosFormaPagoRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    this.daoMaestros.setResult(cursor.getString(0));
  }
}
