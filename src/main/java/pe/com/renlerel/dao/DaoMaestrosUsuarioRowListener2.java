/*
 * Turns each 24-column user row into a new BeanClienteUsuario, filling columns 0 to 23 in order,
 * and passes it to the daoMaestros field through setResult, so with several rows setResult is
 * called once for each.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanClienteUsuario;

/**
 * Same 24-column layout as DaoMaestrosUsuarioRowListener; both must change together if the query's column order
 * changes.
 */
class DaoMaestrosUsuarioRowListener2
  implements DAOGestor.RowListener
{
  /**
   * Nothing here assigns this field, so whoever creates the listener must set it before the first
   * row, or setResult throws a NullPointerException.
   */
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    // A new bean per row, so each setResult call receives a distinct object.
    BeanClienteUsuario usuario = new BeanClienteUsuario();
    usuario.setIdCliente(cursor.getInt(0));
    usuario.setIdEmpresa(cursor.getInt(1));
    usuario.setNombreCompleto(cursor.getString(2));
    usuario.setNombres(cursor.getString(3));
    usuario.setDtfechaNacimiento(cursor.getString(4));
    usuario.setEmail(cursor.getString(5));
    usuario.setCodigoActivacion(cursor.getString(6));
    usuario.setTipoCliente(cursor.getString(7));
    usuario.setPaterno(cursor.getString(8));
    usuario.setMaterno(cursor.getString(9));
    usuario.setRol(cursor.getInt(10));
    usuario.setCelular(cursor.getString(11));
    usuario.setCodCentroCosto(cursor.getString(12));
    usuario.setNomEmpresa(cursor.getString(13));
    usuario.setCodigoIMEI(cursor.getString(14));
    usuario.setDni(cursor.getString(15));
    usuario.setUserTokenId(cursor.getString(16));
    // Column 17 is passed on as a raw int, not reduced to a boolean like column 18.
    usuario.setFlagRealizandoPago(cursor.getInt(17));
    // Active only when column 18 is exactly 1; the cost-centre id at 19 and the balances at 20-22
    // follow it.
    usuario.setActivo(cursor.getInt(18) == 1);
    usuario.setIdCentroCosto(cursor.getInt(19));
    // The balances in columns 20 to 22 are read as doubles.
    usuario.setSaldoInicial(cursor.getDouble(20));
    usuario.setSaldoActual(cursor.getDouble(21));
    usuario.setSaldoPrepago(cursor.getDouble(22));
    usuario.setDescCentroCosto(cursor.getString(23));
    this.daoMaestros.setResult(usuario);
  }
}
