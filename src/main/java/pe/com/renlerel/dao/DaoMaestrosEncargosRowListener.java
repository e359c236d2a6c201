/*
 * Adds a BeanClienteEncargo to the list given at construction, reading a string code from column 0
 * and an int company value from column 1. Because the caller's own list is filled in place, the
 * results are read from that list afterwards.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.price.BeanClienteEncargo;

class DaoMaestrosEncargosRowListener implements DAOGestor.RowListener {
    ArrayList encargos;

    DaoMaestrosEncargosRowListener(ArrayList arrayList) {
        this.encargos = arrayList;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        BeanClienteEncargo bean = new BeanClienteEncargo();
        bean.setCodigo(cursor.getString(0));
        bean.setCompania(cursor.getInt(1));
        this.encargos.add(bean);
    }
}
