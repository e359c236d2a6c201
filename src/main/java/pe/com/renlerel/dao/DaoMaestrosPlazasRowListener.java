/*
 * Appends a BeanPlazas per row to plazas. It reads the id, name, fill and stroke colours as text,
 * and the stroke width as an int, from columns 0 to 4, the same order DaoMaestrosZonasRowListener
 * uses up to column 4.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.Plazas.BeanPlazas;

class DaoMaestrosPlazasRowListener
  implements DAOGestor.RowListener
{
  ArrayList plazas;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanPlazas plaza = new BeanPlazas();
    plaza.setIdPlaza(cursor.getInt(0));
    plaza.setNombre(cursor.getString(1));
    plaza.setFillColor(cursor.getString(2));
    plaza.setStrokeColor(cursor.getString(3));
    plaza.setStrokeSize(cursor.getInt(4));
    this.plazas.add(plaza);
  }
}
