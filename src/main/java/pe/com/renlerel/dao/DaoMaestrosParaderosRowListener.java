package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.Plazas.BeanParadero;

/**
 * Collects every returned row as a paradero, using the same column layout as DaoMaestrosParaderoRowListener, which
 * passes each row to setResult instead.
 */
class DaoMaestrosParaderosRowListener
  implements DAOGestor.RowListener
{
  ArrayList paraderos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanParadero paradero = new BeanParadero();
    paradero.setIdParadero(cursor.getInt(0));
    paradero.setIdPlaza(cursor.getInt(1));
    paradero.setNombre(cursor.getString(2));
    paradero.setDescripcion(cursor.getString(3));
    paradero.setUrlImagen(cursor.getString(4));
    this.paraderos.add(paradero);
  }
}
