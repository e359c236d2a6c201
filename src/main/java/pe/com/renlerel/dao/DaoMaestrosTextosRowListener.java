/*
 * Appends a BeanCamposXMLTexto per row to the list given to the constructor. This four-column
 * layout has no default value, so the value sits at 2 and the required flag at 3, one place
 * earlier than in DaoMaestrosTextoRowListener.
 */
package pe.com.renlerel.dao;

import android.database.Cursor;

import java.util.List;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.bean.BeanCamposXMLTexto;

class DaoMaestrosTextosRowListener implements DAOGestor.RowListener {
    List textos;

    DaoMaestrosTextosRowListener(List list) {
        this.textos = list;
    }

    @Override
    public void onRow(long rowId, Cursor cursor) {
        BeanCamposXMLTexto texto = new BeanCamposXMLTexto();
        texto.setCodigoTexto(cursor.getString(0));
        texto.setNombre(cursor.getString(1));
        texto.setValorTexto(cursor.getString(2));
        // Only exactly 1 marks the field required.
        if (cursor.getInt(3) == 1) {
            texto.setRequerido(true);
        } else {
            texto.setRequerido(false);
        }
        this.textos.add(texto);
    }
}
