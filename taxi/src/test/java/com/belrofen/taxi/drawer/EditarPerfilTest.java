package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import pe.com.renlerel.util.UtilError;

/** J35: the drawer photo's profile screen: a wrong current password is refused, the right one lets a new one in; an empty name is refused, a new one saved. */
public class EditarPerfilTest extends DrawerBase {

    @Test
    public void passwordAndNameAreChanged() throws Exception {
        ActEditarPerfil screen = Robolectric.buildActivity(ActEditarPerfil.class, new Intent(context, ActEditarPerfil.class)).setup().get();
        EditText clave = screen.findViewById(R.id.edtrp_edt_clave_nuevo);
        TextInputLayout error = screen.findViewById(R.id.aep_code_msg);

        clave.setText("olvidada");
        screen.findViewById(R.id.edtrp_btn_verificar_clave).performClick();
        assertTrue(idleUntil(() -> UtilError.getCurrentPasswordErrorMessage(1).equals(String.valueOf(error.getError()))));

        clave.setText("secreta1");
        screen.findViewById(R.id.edtrp_btn_verificar_clave).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.edtrp_btn_actualizar_clave).getVisibility() == View.VISIBLE));
        clave.setText("nueva123");
        screen.findViewById(R.id.edtrp_btn_actualizar_clave).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.edtrp_btn_verificar_clave).getVisibility() == View.VISIBLE));
        assertTrue(post("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"nueva123\"}").contains("\"idCliente\":" + usuario.getIdCliente()));

        // An emptied name is caught before any request; a new one is saved on the server and here.
        EditText nombre = screen.findViewById(R.id.edtrp_edt_nombre);
        nombre.setText(" ");
        screen.findViewById(R.id.edtrp_btn_actualizar).performClick();
        String required = screen.getString(pe.com.renlerel.R.string.mg_datos_requeridos);
        assertEquals(required, shownMessage(required));
        ((TextView) screen.findViewById(R.id.edtrp_edt_cumple)).setText("14/02/1990");
        nombre.setText("Ana Maria Diaz");
        screen.findViewById(R.id.edtrp_btn_actualizar).performClick();
        assertTrue(idleUntil(() -> "Ana Maria Diaz".equals(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto())));
        assertTrue(post("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"nueva123\"}").contains("\"nombreCompleto\":\"Ana Maria Diaz\""));
    }
}
