/*
 * Maps the cursor's current row to a BeanFavorito and appends it to the caller's list, using the
 * same 16-column order as DaoMaestrosFavoritosCustomRowListener and
 * DaoMaestrosFavoritosReferenciaRowListener. A change to this order must be made in all three, or
 * fields will be read from the wrong columns.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanFavorito;

class DaoMaestrosFavoritosMixRowListener implements DAOGestor.RowListener {
    ArrayList favoritos;

    DaoMaestrosFavoritosMixRowListener(ArrayList arrayList) {
        this.favoritos = arrayList;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        // Becomes false whenever column 12 holds anything other than 1; for example, a stored 0
        // marks the favourite as not recent.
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
        // Only an exact 1 counts as true for the ruta and favorito flags, so a stored 2 reads as
        // false.
        bean.setRuta(cursor.getInt(10) == 1);
        bean.setFavorito(cursor.getInt(11) == 1);
        if (cursor.getInt(12) != 1) {
            reciente = false;
        }
        bean.setReciente(reciente);
        bean.setTipoFavorito(cursor.getInt(13));
        bean.setNombreFavorito(cursor.getString(14));
        // The 16th column, index 15, is read as the origin address reference.
        bean.setReferenciaDireccionOrigen(cursor.getString(15));
        this.favoritos.add(bean);
    }
}
