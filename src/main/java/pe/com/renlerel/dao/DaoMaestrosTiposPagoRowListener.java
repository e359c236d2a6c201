/*
 * Appends a BeanTipoPago per row to pagos, with the type id from column 0, the description from
 * column 1 and the ISO country code text from column 2.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanTipoPago;

class DaoMaestrosTiposPagoRowListener
  implements DAOGestor.RowListener
{
  ArrayList pagos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanTipoPago pago = new BeanTipoPago();
    pago.setIdTipoPago(cursor.getInt(0));
    pago.setDescripcion(cursor.getString(1));
    pago.setISOCountryCode(cursor.getString(2));
    this.pagos.add(pago);
  }
}
