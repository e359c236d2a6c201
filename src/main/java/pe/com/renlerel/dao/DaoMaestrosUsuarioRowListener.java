package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanClienteUsuario;

/**
 * Uses the extended 24-column user layout shared with DaoMaestrosUsuarioRowListener2; the active flag sits at 18
 * and the cost-centre description at 23, unlike DaoMaestrosUsuarioSinSaldoRowListener and
 * DaoMaestrosUsuariosRowListener, so a query written for one
 * layout cannot feed the other.
 */
class DaoMaestrosUsuarioRowListener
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
