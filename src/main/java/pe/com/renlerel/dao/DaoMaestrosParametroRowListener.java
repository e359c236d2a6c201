/*
 * Passes each row's column 0, read as a string, to daoMaestros.setResult, so the query must put
 * the parameter value first.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;

class DaoMaestrosParametroRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    this.daoMaestros.setResult(cursor.getString(0));
  }
}
