/*
 * Copies one cursor row into a new BeanFavorito and adds it to the list that was supplied at
 * construction and is still held by the caller. It reads 15 columns by index: two ids, origin and
 * destination names, descriptions and coordinates, three integer flags, a type and a name.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanFavorito;

class DaoMaestrosFavoritosSinReferenciaRowListener6 implements DAOGestor.RowListener {
    /**
     * The caller's list; each row processed adds one entry.
     */
    ArrayList favoritos;

    DaoMaestrosFavoritosSinReferenciaRowListener6(ArrayList arrayList) {
        this.favoritos = arrayList;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        boolean reciente = true;
        BeanFavorito bean = new BeanFavorito();
        bean.setIdClienteFavorito(cursor.getInt(0));
        bean.setIdCliente(cursor.getInt(1));
        bean.setNombreOrigen(cursor.getString(2));
        bean.setDescripcionOrigen(cursor.getString(3));
        bean.setLatitudOrigen(cursor.getDouble(4));
        bean.setLongitudOrigen(cursor.getDouble(5));
        bean.setNombreDestino(cursor.getString(6));
        bean.setDescripcionDestino(cursor.getString(7));
        bean.setLatitudDestino(cursor.getDouble(8));
        bean.setLongitudDestino(cursor.getDouble(9));
        // Only the stored integer 1 maps to true; every other value maps to false.
        bean.setRuta(cursor.getInt(10) == 1);
        bean.setFavorito(cursor.getInt(11) == 1);
        // reciente begins true and turns false for any column 12 value but 1.
        if (cursor.getInt(12) != 1) {
            reciente = false;
        }
        bean.setReciente(reciente);
        bean.setTipoFavorito(cursor.getInt(13));
        bean.setNombreFavorito(cursor.getString(14));
        this.favoritos.add(bean);
    }
}
