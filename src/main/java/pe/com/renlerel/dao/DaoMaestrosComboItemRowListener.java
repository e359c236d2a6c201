package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;

/**
 * The column order differs from DaoMaestrosFiltrosRowListener, with code at 0, id at 1 and name at 2; each row
 * goes to setResult.
 */
class DaoMaestrosComboItemRowListener
  implements DAOGestor.RowListener
{
  DaoMaestros daoMaestros;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanCamposXMLComboItems items = new BeanCamposXMLComboItems();
    items.setCodigoCombo(cursor.getString(0));
    items.setIdCombo(cursor.getInt(1));
    items.setNombre(cursor.getString(2));
    this.daoMaestros.setResult(items);
  }
}
