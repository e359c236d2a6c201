/*
 * Writes each row's type id (column 0) and name (column 1) into the one shared pagoPredeterminado
 * bean, so after several rows it holds the last row's values.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanPagoPredeterminado;

class DaoMaestrosPagoPredeterminadoRowListener
  implements DAOGestor.RowListener
{
  BeanPagoPredeterminado pagoPredeterminado;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    this.pagoPredeterminado.setIdTipoPago(cursor.getInt(0));
    this.pagoPredeterminado.setNomTipoPago(cursor.getString(1));
  }
}
