/*
 * Builds a BeanContacto from the name string at column 0 and the telephone string at column 1, and
 * appends it to the contactos list.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.contacto.BeanContacto;

class DaoMaestrosContactosRowListener
  implements DAOGestor.RowListener
{
  /**
   * No constructor sets this list, so it must be assigned before onRow adds to it.
   */
  ArrayList contactos;
  
  @Override
  public void onRow(long row, Cursor cursor)
  {
    BeanContacto contacto = new BeanContacto();
    contacto.setNombre(cursor.getString(0));
    contacto.setTelefono(cursor.getString(1));
    this.contactos.add(contacto);
  }
}
