/*
 * Appends one BeanPlazaPunto per row to plazaPuntos. The plaza id comes from column 0, and the
 * coordinates from columns 1 and 2 as floats, unlike the doubles of DaoMaestrosPuntosRowListener.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.Plazas.BeanPlazaPunto;

class DaoMaestrosPlazaPuntosRowListener
  implements DAOGestor.RowListener
{
  ArrayList plazaPuntos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanPlazaPunto punto = new BeanPlazaPunto();
    punto.setIdPlaza(cursor.getInt(0));
    punto.setLatitud(cursor.getFloat(1));
    punto.setLongitud(cursor.getFloat(2));
    this.plazaPuntos.add(punto);
  }
}
