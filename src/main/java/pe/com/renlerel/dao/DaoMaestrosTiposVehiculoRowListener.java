/*
 * Appends a BeanTipoVehiculo per row to vehiculos, taking the id from column 0 and the description
 * from column 1; vehiculos must exist before the query runs.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanTipoVehiculo;

class DaoMaestrosTiposVehiculoRowListener
  implements DAOGestor.RowListener
{
  ArrayList vehiculos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanTipoVehiculo vehiculo = new BeanTipoVehiculo();
    vehiculo.setIdTipoVehiculo(cursor.getInt(0));
    vehiculo.setDescripcion(cursor.getString(1));
    this.vehiculos.add(vehiculo);
  }
}
