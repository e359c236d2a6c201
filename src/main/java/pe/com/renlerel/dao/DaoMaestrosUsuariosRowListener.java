/*
 * Appends one BeanClienteUsuario per row to usuarios, so a query that returns several users yields
 * them in cursor order. The list must be assigned before rows arrive.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanClienteUsuario;

/**
 * Uses the same 20-column user layout as DaoMaestrosUsuarioSinSaldoRowListener, with the cost-centre description at 18
 * and the active flag at 19; DaoMaestrosUsuarioRowListener and DaoMaestrosUsuarioRowListener2 expect a
 * different layout.
 */
class DaoMaestrosUsuariosRowListener
  implements DAOGestor.RowListener
{
  /**
   * Supplied by the caller and only added to here, so rows accumulate across queries when the same
   * list is reused.
   */
  ArrayList usuarios;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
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
    // Column 17 is kept as a raw int, while the active flag at 19 becomes a boolean that is true
    // only when it holds exactly 1.
    usuario.setFlagRealizandoPago(cursor.getInt(17));
    usuario.setDescCentroCosto(cursor.getString(18));
    usuario.setActivo(cursor.getInt(19) == 1);
    this.usuarios.add(usuario);
  }
}
