/*
 * Turns the cursor's current row into a BeanCentroCosto and hands it to DaoMaestros.setResult. It
 * reads an int id from column 0, and the code and description strings from columns 1 and 2.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCentroCosto;

class DaoMaestrosCentroCostoRowListener
  implements DAOGestor.RowListener
{
  /**
   * No constructor sets this field, so the caller must assign it before onRow runs; otherwise the
   * setResult call throws NullPointerException.
   */
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanCentroCosto centroCosto = new BeanCentroCosto();
    centroCosto.setIdCentroCosto(cursor.getInt(0));
    centroCosto.setCodigo(cursor.getString(1));
    centroCosto.setDescripcion(cursor.getString(2));
    this.daoMaestros.setResult(centroCosto);
  }
}
