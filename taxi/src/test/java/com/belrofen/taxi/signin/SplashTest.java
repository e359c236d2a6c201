package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActChoose;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * J01 (355): the launcher with a signed-in user downloads the masters with the user's session and opens the main screen.
 * J01/J09 (322): a session that another device took is refused (401): the user is told, forgotten and sent to the chooser.
 */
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

    @Test
    public void aSessionTakenByAnotherDeviceSignsOut() throws Exception {
        client(322);
        signedInHere("lucia.mora@example.com", "lucia77");
        // The same user signs in on another phone: the server's session is that phone's now.
        HttpURLConnection other = (HttpURLConnection) new URL(standIn.url() + "/api/usuario/wmValidarUsuario").openConnection(Proxy.NO_PROXY);
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write("{\"email\":\"lucia.mora@example.com\",\"clave\":\"lucia77\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(until(() -> dialogText().contains("logeado en otro dispositivo")));
        assertTrue(tapInDialog(ApplicationProvider.getApplicationContext().getString(pe.com.selnelia.R.string.sd_button_text_accept)));
        assertEquals(ActChoose.class.getName(), next().getComponent().getClassName());
        assertNull(new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario());
    }
}
