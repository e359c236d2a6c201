/*
 * Appends a BeanServicioBD per row to servicios using a six-column layout: ids, destination,
 * state, then the new-notification flag at 4 and the current-service flag at 5, instead of the 9
 * and 8 the single-service listener reads. The JSON fields stay unset.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanServicioBD;

class DaoMaestrosServiciosRowListener
  implements DAOGestor.RowListener
{
  ArrayList servicios;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanServicioBD servicio = new BeanServicioBD();
    servicio.setIdCliente(cursor.getInt(0));
    servicio.setIdServicio(cursor.getInt(1));
    servicio.setDireccionDestino(cursor.getString(2));
    servicio.setEstadoServicio(cursor.getInt(3));
    servicio.setNuevaNotificacion(cursor.getInt(4) == 1);
    servicio.setServicioActual(cursor.getInt(5) == 1);
    this.servicios.add(servicio);
  }
}
