/*
 * Row listener equivalent to the one inside getAllTipoServicios, appending BeanTipoServicio items
 * to lista.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.util.Parameters;

class DaoTipoServicioRowListener implements DAOGestor.RowListener {
    ArrayList lista;
    /**
     * Both fields must be set before rows arrive; dao supplies the context for the
     * long-description check.
     */
    DaoTipoServicio dao;

    @Override
    public void onRow(long id, Cursor c) {
        BeanTipoServicio tmp = new BeanTipoServicio();
        tmp.setIdTipoServicio(c.getInt(0));
        tmp.setDescripcion(c.getString(1));
        if (Parameters.isUseDirectionsKey(DaoTipoServicio.getContext(dao)))
            tmp.setDescripcionLarga(c.getString(2));
        lista.add(tmp);
    }
}
