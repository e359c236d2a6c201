/*
 * Maps a five-column text-field row (code, name, default value, value, required flag) to a
 * BeanCamposXMLTexto and passes it to daoMaestros.setResult.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCamposXMLTexto;

class DaoMaestrosTextoRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanCamposXMLTexto texto = new BeanCamposXMLTexto();
    texto.setCodigoTexto(cursor.getString(0));
    texto.setNombre(cursor.getString(1));
    texto.setValorDefault(cursor.getString(2));
    texto.setValorTexto(cursor.getString(3));
    // Any value other than 1, such as 0 or 2, leaves the field not required.
    if (cursor.getInt(4) == 1) {
      texto.setRequerido(true);
    } else {
      texto.setRequerido(false);
    }
    this.daoMaestros.setResult(texto);
  }
}
