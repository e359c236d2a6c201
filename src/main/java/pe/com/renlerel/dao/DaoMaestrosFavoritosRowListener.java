/*
 * Fills the favoritos list with one BeanFavorito per row handled, taking the ruta, favorito and
 * reciente flags from int columns 10-12 and the favourite type from 13. Column 15, the origin
 * address reference, is never read, so setReferenciaDireccionOrigen is not called on the bean.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanFavorito;

/**
 * Uses the full 15-column favourite layout, identical to DaoMaestrosFavoritosRowListener2; the coordinates at 4-5
 * and 8-9 are doubles.
 */
class DaoMaestrosFavoritosRowListener
  implements DAOGestor.RowListener
{
  /**
   * No constructor exists, so this list must be assigned before onRow, or the add call throws
   * NullPointerException.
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
    // An int column becomes true only when it is exactly 1; for example, 0 or 2 give false.
    favorito.setRuta(cursor.getInt(10) == 1);
    favorito.setFavorito(cursor.getInt(11) == 1);
    favorito.setReciente(cursor.getInt(12) == 1);
    favorito.setTipoFavorito(cursor.getInt(13));
    favorito.setNombreFavorito(cursor.getString(14));
    // The bean is appended rather than replacing a result, so the list grows by one per call and
    // keeps earlier entries.
    this.favoritos.add(favorito);
  }
}
