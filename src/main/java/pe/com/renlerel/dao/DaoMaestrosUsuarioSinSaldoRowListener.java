package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanClienteUsuario;

/**
 * Same 20-column user layout as DaoMaestrosUsuariosRowListener, but each row is passed to setResult instead of
 * being collected.
 */
class DaoMaestrosUsuarioSinSaldoRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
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
    usuario.setFlagRealizandoPago(cursor.getInt(17));
    // Here the description precedes the active flag; in DaoMaestrosUsuarioRowListener and
    // DaoMaestrosUsuarioRowListener2 the flag is at 18
    // and the description at 23.
    usuario.setDescCentroCosto(cursor.getString(18));
    usuario.setActivo(cursor.getInt(19) == 1);
    this.daoMaestros.setResult(usuario);
  }
}
