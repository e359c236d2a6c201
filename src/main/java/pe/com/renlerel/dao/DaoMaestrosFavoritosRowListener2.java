/*
 * Appends a BeanFavorito for the cursor's current row to the favoritos list, reading the ids, the
 * origin and destination text and coordinates, three flags, the type and the name. It does not
 * read the origin address reference column that the 16-column favourite listeners use.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanFavorito;

/**
 * Same 15-column layout as DaoMaestrosFavoritosRowListener; any change to the column order must be made in both.
 */
class DaoMaestrosFavoritosRowListener2
  implements DAOGestor.RowListener
{
  /**
   * The field must be assigned a list before onRow runs, because no constructor sets it and the
   * add call would throw NullPointerException.
   */
  ArrayList favoritos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanFavorito favorito = new BeanFavorito();
    favorito.setIdClienteFavorito(cursor.getInt(0));
    favorito.setIdCliente(cursor.getInt(1));
    favorito.setNombreOrigen(cursor.getString(2));
    favorito.setDescripcionOrigen(cursor.getString(3));
    favorito.setLatitudOrigen(cursor.getDouble(4));
    favorito.setLongitudOrigen(cursor.getDouble(5));
    favorito.setNombreDestino(cursor.getString(6));
    favorito.setDescripcionDestino(cursor.getString(7));
    favorito.setLatitudDestino(cursor.getDouble(8));
    favorito.setLongitudDestino(cursor.getDouble(9));
    favorito.setRuta(cursor.getInt(10) == 1);
    favorito.setFavorito(cursor.getInt(11) == 1);
    // A value of 1 in column 12 marks the favourite as recent, while any other value, such as 0,
    // leaves it not recent.
    favorito.setReciente(cursor.getInt(12) == 1);
    favorito.setTipoFavorito(cursor.getInt(13));
    favorito.setNombreFavorito(cursor.getString(14));
    this.favoritos.add(favorito);
  }
}
