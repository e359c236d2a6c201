/*
 * Turns each row of a combo-item query into a BeanCamposXMLFiltroComboItems and appends it to
 * combos. The combos list must be set before any row arrives.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCamposXMLFiltroComboItems;

class DaoMaestrosFiltrosRowListener
  implements DAOGestor.RowListener
{
  ArrayList combos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanCamposXMLFiltroComboItems items = new BeanCamposXMLFiltroComboItems();
    items.setCodigoCombo(cursor.getString(0));
    items.setNombre(cursor.getString(1));
    // Columns 2 and 3 are skipped; the id is read from column 4.
    items.setIdCombo(cursor.getInt(4));
    this.combos.add(items);
  }
}
