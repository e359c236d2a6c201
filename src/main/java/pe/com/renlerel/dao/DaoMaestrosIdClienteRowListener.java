/*
 * Wraps column 0 of each row as the idCliente of a new BeanClienteUsuario, leaving its other
 * fields unset, and passes that bean to daoMaestros.setResult.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanClienteUsuario;

class DaoMaestrosIdClienteRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanClienteUsuario usuario = new BeanClienteUsuario();
    usuario.setIdCliente(cursor.getInt(0));
    this.daoMaestros.setResult(usuario);
  }
}
