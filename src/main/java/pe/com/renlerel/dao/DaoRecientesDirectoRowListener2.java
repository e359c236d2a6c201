/*
 * Maps each cursor row to a BeanRecientes by column position (three strings, two doubles, two
 * ints) and appends it to lista.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanRecientes;

class DaoRecientesDirectoRowListener2 implements DAOGestor.RowListener {
    /**
     * Must be set before the first row arrives; onRow only appends to it.
     */
    ArrayList lista;

    @Override
    public void onRow(long id, Cursor c) {
        BeanRecientes tmp = new BeanRecientes();

        tmp.setIdRecientes(c.getString(0));
        tmp.setNombre(c.getString(1));
        tmp.setDescripcion(c.getString(2));
        tmp.setLatitud(c.getDouble(3));
        tmp.setLongitud(c.getDouble(4));
        tmp.setContador(c.getInt(5));
        tmp.setTipo(c.getInt(6));

        lista.add(tmp);
    }
}
