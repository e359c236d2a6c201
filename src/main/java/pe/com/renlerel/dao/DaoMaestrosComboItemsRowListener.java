/*
 * Appends the cursor's current row to the list passed to the constructor as a
 * BeanCamposXMLComboItems, with the code string at column 0, the int id at 1 and the name at 2.
 * The list is filled in place, so the caller reads the results from its own reference.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.List;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;

class DaoMaestrosComboItemsRowListener implements DAOGestor.RowListener {
    List comboItems;

    DaoMaestrosComboItemsRowListener(List list) {
        this.comboItems = list;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        BeanCamposXMLComboItems combo = new BeanCamposXMLComboItems();
        combo.setCodigoCombo(cursor.getString(0));
        combo.setIdCombo(cursor.getInt(1));
        combo.setNombre(cursor.getString(2));
        this.comboItems.add(combo);
    }
}
