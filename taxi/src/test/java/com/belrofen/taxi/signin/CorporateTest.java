/*
 * Drives the corporate registration screen through its private fields. An activation code is
 * redeemed, which fills in and locks the company and the e-mail; then a name, a password and the
 * terms box register the account. The test checks the client that DaoMaestros stores, answers the
 * welcome dialog and skips the company's fields. It ends on the main activity class that
 * ApplicationClass reports.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActRegistroCorporativo;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;

/** A corporate account from the company's activation code (ActLogin's and ActRegistroParticular's "corporativo"). */
public class CorporateTest extends SignInHost {

    /**
     * Reads a private EditText of the screen by its field name, so every lookup in this test
     * follows the screen's own field names.
     */
    private EditText field(Object screen, String name) {
        return ReflectionHelpers.getField(screen, name);
    }

    @Test
    public void theActivationCodeJoinsTheCompanyAndRegisters() throws Exception {
        ActRegistroCorporativo screen = open(ActRegistroCorporativo.class, new Intent());
        field(screen, "edtCodigo").setText("ANDINA2026");
        ((View) ReflectionHelpers.getField(screen, "btnCodigoActivacion")).performClick();
        EditText empresa = field(screen, "edtEmpresa");
        // The company name only appears after the code is checked, so it is awaited through until
        // rather than read at once; the field is disabled by then.
        assertTrue(until(() -> "Minera Andina SAC".contentEquals(empresa.getText())));
        assertTrue(!empresa.isEnabled());

        // The form names the address that the code was issued to, locked.
        assertEquals("pedro.salas@mineraandina.pe", field(screen, "edtEmail").getText().toString());
        assertTrue(!field(screen, "edtEmail").isEnabled());
        field(screen, "edtNombres").setText("Pedro Salas");
        field(screen, "edtPassword").setText("andina1");
        ((CheckBox) ReflectionHelpers.getField(screen, "chkTerminos")).setChecked(true);
        ((View) ReflectionHelpers.getField(screen, "buttonRegistrar")).performClick();

        DaoMaestros dao = new DaoMaestros(ApplicationProvider.getApplicationContext());
        // The account is stored some time after the click, so the stored client is awaited before
        // it is read.
        assertTrue(until(() -> dao.getClienteUsuario() != null));
        BeanClienteUsuario stored = dao.getClienteUsuario();
        assertEquals("pedro.salas@mineraandina.pe", stored.getEmail());
        // The redeemed code ties the stored client to company id 1 and marks it with the client
        // type "C".
        assertEquals(1, stored.getIdEmpresa());
        assertEquals("C", stored.getTipoCliente());
        // The welcome greets the typed name after the compiled string's space.
        assertTrue(until(() -> dialogText().contains("Bienvenido Pedro Salas")));
        // Its 'Continuar' opens the company's fields, whose 'Omitir' ends the sign-up on the main screen.
        assertTrue(tapInDialog("Continuar"));
        // The dialog's Continuar starts the company's dynamic fields screen, which is opened by
        // hand from this intent.
        Intent fields = next();
        assertEquals(ActCamposDinamicos.class.getName(), fields.getComponent().getClassName());
        ((View) ReflectionHelpers.getField(open(ActCamposDinamicos.class, fields), "btnOmitir")).performClick();
        // Omitir ends on whichever main activity class the application reports, not on a fixed
        // screen.
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), next().getComponent().getClassName());
    }
}
