/*
 * Maps each row to a new BeanParadero and passes it to daoMaestros.setResult. The id, plaza id,
 * name, description and image url come from columns 0 to 4, the same layout
 * DaoMaestrosParaderosRowListener collects into a list.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.Plazas.BeanParadero;

class DaoMaestrosParaderoRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanParadero paradero = new BeanParadero();
    paradero.setIdParadero(cursor.getInt(0));
    paradero.setIdPlaza(cursor.getInt(1));
    paradero.setNombre(cursor.getString(2));
    paradero.setDescripcion(cursor.getString(3));
    paradero.setUrlImagen(cursor.getString(4));
    this.daoMaestros.setResult(paradero);
  }
}
