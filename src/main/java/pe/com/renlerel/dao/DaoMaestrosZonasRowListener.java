/*
 * Appends a BeanZona per row to zonas. The id, description, fill and stroke colours, and stroke
 * width come from columns 0 to 4, plus an alpha read as a float from column 5.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.zona.BeanZona;

class DaoMaestrosZonasRowListener
  implements DAOGestor.RowListener
{
  ArrayList zonas;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanZona zona = new BeanZona();
    zona.setIdZona(cursor.getInt(0));
    zona.setDescripcion(cursor.getString(1));
    zona.setFillColor(cursor.getString(2));
    zona.setStrokeColor(cursor.getString(3));
    zona.setStrokeSize(cursor.getInt(4));
    zona.setAlpha(cursor.getFloat(5));
    this.zonas.add(zona);
  }
}
