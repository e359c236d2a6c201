/*
 * Appends a BeanPunto per row to puntos. Latitude and longitude are read as doubles from columns 0
 * and 1, and the address text from column 2.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanPunto;

class DaoMaestrosPuntosRowListener
  implements DAOGestor.RowListener
{
  ArrayList puntos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanPunto punto = new BeanPunto();
    punto.setLatitud(cursor.getDouble(0));
    punto.setLongitud(cursor.getDouble(1));
    punto.setDireccion(cursor.getString(2));
    this.puntos.add(punto);
  }
}
