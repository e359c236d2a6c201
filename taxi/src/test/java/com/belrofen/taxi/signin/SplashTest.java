package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.com.renlerel.dao.DaoMaestros;

/** J01 (355): the launcher with a signed-in user downloads the masters with the user's session and opens the main screen. */
public class SplashTest extends SignInHost {

    private void signedInHere(String email, String clave) throws Exception {
        registered(email, clave, "Jorge", "933444555");
        ActLogin login = open(ActLogin.class, new Intent());
        ((EditText) ReflectionHelpers.getField(login, "edtEmail")).setText(email);
        ((EditText) ReflectionHelpers.getField(login, "edtClave")).setText(clave);
        ((View) ReflectionHelpers.getField(login, "btnIngresar")).performClick();
        next();
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() throws Exception {
        signedInHere("jorge.paz@example.com", "jorge55");
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        Intent next = next();
        assertEquals(ActServiceCreate355.class.getName(), next.getComponent().getClassName());
        assertEquals("jorge.paz@example.com", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getEmail());
    }
}
