/*
 * Reads one cursor row of 11 columns by position into a BeanServicioBD and passes that bean to the
 * DaoMaestros given at construction through its setResult method. The three integer flags in
 * columns 7, 8 and 9 become booleans, and the JSON text columns are copied as strings without
 * parsing.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanServicioBD;

class DaoMaestrosServicioRowListener2 implements DAOGestor.RowListener {
    /**
     * Receives every bean built here through setResult.
     */
    DaoMaestros daoMaestros;

    DaoMaestrosServicioRowListener2(DaoMaestros daoMaestros) {
        this.daoMaestros = daoMaestros;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        BeanServicioBD bean = new BeanServicioBD();
        bean.setIdCliente(cursor.getInt(0));
        bean.setIdServicio(cursor.getInt(1));
        bean.setDireccionDestino(cursor.getString(2));
        bean.setEstadoServicio(cursor.getInt(3));
        bean.setJsonBGeneric(cursor.getString(4));
        bean.setJsonBRptaServ(cursor.getString(5));
        bean.setJsonBServicioDet(cursor.getString(6));
        boolean nuevaNotificacion = true;
        // Only an integer 1 counts as true; 0 or any other value gives false.
        bean.setServicioAceptado(cursor.getInt(7) == 1);
        bean.setServicioActual(cursor.getInt(8) == 1);
        // nuevaNotificacion starts true and is cleared unless column 9 equals 1.
        if (cursor.getInt(9) != 1) {
            nuevaNotificacion = false;
        }
        bean.setNuevaNotificacion(nuevaNotificacion);
        bean.setJsonServicioCurso(cursor.getString(10));
        // Each onRow call creates a new bean and hands it to setResult.
        this.daoMaestros.setResult(bean);
    }
}
