/*
 * Builds a BeanFavorito from each row and appends it to favoritos, which must exist before rows
 * arrive. The origin latitude and longitude come from columns 0 and 1 as doubles, and the name
 * from column 2.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanFavorito;

class DaoMaestrosOrigenesRowListener
  implements DAOGestor.RowListener
{
  ArrayList favoritos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanFavorito favorito = new BeanFavorito();
    favorito.setLatitudOrigen(cursor.getDouble(0));
    favorito.setLongitudOrigen(cursor.getDouble(1));
    favorito.setNombreOrigen(cursor.getString(2));
    this.favoritos.add(favorito);
  }
}
