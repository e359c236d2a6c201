/*
 * Reads column 0 as text and passes its int value to DaoMaestros.setResult.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;

class DaoMaestrosEnteroRowListener implements DAOGestor.RowListener {
    DaoMaestros daoMaestros;

    DaoMaestrosEnteroRowListener(DaoMaestros daoMaestros) {
        this.daoMaestros = daoMaestros;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        // "42" yields 42, but Integer.parseInt throws NumberFormatException on null, non-numeric
        // text or a value outside the int range such as "3000000000".
        this.daoMaestros.setResult(Integer.parseInt(cursor.getString(0)));
    }
}
