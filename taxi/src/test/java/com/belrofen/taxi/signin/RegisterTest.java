/*
 * Fills ActRegistroParticular's private fields by reflection and taps register with the terms
 * checked. First it checks that the repeat-password field shows its hint and hides what is typed.
 * It then waits for the logged server registration and takes the client id from that line.
 * DaoMaestros must hold the same address, that id and a user token.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActRegistroParticular;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;

/** A private account registered from ActRegistroParticular (ActLogin's "registrar", 322's chooser). */
public class RegisterTest extends SignInHost {

    /**
     * Sets the text of the private EditText that the field name points to.
     */
    private void type(Object screen, String field, String text) {
        ((EditText) ReflectionHelpers.getField(screen, field)).setText(text);
    }

    @Test
    public void theNewAccountIsStoredHereAndOnTheServer() throws Exception {
        ActRegistroParticular screen = open(ActRegistroParticular.class, new Intent());
        // the fields have their words; the passwords are typed as passwords
        EditText repite = (EditText) ReflectionHelpers.getField(screen, "edtRepiteClave");
        assertEquals(screen.getString(R.string.hint_regp_rcontra), repite.getHint().toString());
        assertTrue(repite.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(screen, "edtNombre", "Carla Mendoza");
        type(screen, "edtEmail", "carla.mendoza@example.com");
        type(screen, "edtTelefono", "944555666");
        type(screen, "edtClave", "carla77");
        type(screen, "edtRepiteClave", "carla77");
        ((CheckBox) ReflectionHelpers.getField(screen, "chkTerminos")).setChecked(true);
        ((View) ReflectionHelpers.getField(screen, "buttonRegistrar")).performClick();

        String id = null;
        // The id is read from the log twice: once inside until to wait for the line, then again
        // outside it, because the lambda cannot assign the local id.
        assertTrue(until(() -> printed("client (\\d+) registered \\(carla.mendoza@example.com\\)") != null));
        id = printed("client (\\d+) registered \\(carla.mendoza@example.com\\)");
        DaoMaestros dao = new DaoMaestros(ApplicationProvider.getApplicationContext());
        assertTrue(until(() -> dao.getClienteUsuario() != null));
        BeanClienteUsuario stored = dao.getClienteUsuario();
        assertEquals("carla.mendoza@example.com", stored.getEmail());
        // The id parsed from the log must equal the stored idCliente; for example, a line "client
        // 17 registered (...)" requires idCliente 17.
        assertEquals(Integer.parseInt(id), stored.getIdCliente());
        assertNotNull(stored.getUserTokenId());
    }
}
