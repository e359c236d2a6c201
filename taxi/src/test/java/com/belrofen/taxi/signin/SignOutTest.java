/*
 * Tests the profile screen's sign-out against the test server in two set-ups. Each test registers
 * a user over HTTP and signs in through the login screen (signedIn). It then opens the profile,
 * taps the sign-out button and accepts the confirmation (signOutOnTheProfile). The checks read the
 * next started screen, the server's printed line about the closed session, and the local user row
 * from DaoMaestros. The apocalypse flag lives in a process-wide preferences singleton, so the
 * @After hook turns it off; otherwise it would carry into later tests.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ActCloudSync;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActLogin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import nexus.client.logic.util.ClientPreferences;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Util;

/**
 * The profile's sign-out: 355 with the apocalypse switched on closes the session and hands over to ActCloudSync;
 * 322 (388 and 355 without the flag take the same path) forgets the user and opens the login.
 */
public class SignOutTest extends SignInHost {

    @After
    public void apocalypseOff() {
        ClientPreferences.INSTANCE.setApocalypse(false);
    }

    /**
     * The user is registered on the server first so the login is answered as for an existing
     * account. The closing next() waits for the login to finish and takes the screen it started
     * off the queue, so later next() calls see only what the sign-out starts.
     */
    private void signedIn(String email, String clave) throws Exception {
        registered(email, clave, "Rosa", "955111222");
        ActLogin login = open(ActLogin.class, new Intent());
        // The fields say which is which.
        assertEquals("Correo electrónico", ((EditText) ReflectionHelpers.getField(login, "edtEmail")).getHint().toString());
        assertEquals("Ingresa tu contraseña", ((EditText) ReflectionHelpers.getField(login, "edtClave")).getHint().toString());
        ((EditText) ReflectionHelpers.getField(login, "edtEmail")).setText(email);
        ((EditText) ReflectionHelpers.getField(login, "edtClave")).setText(clave);
        ((View) ReflectionHelpers.getField(login, "btnIngresar")).performClick();
        next();
    }

    private void signOutOnTheProfile(Context context) throws Exception {
        ActEditarPerfil profile = open(ActEditarPerfil.class, new Intent());
        ((View) ReflectionHelpers.getField(profile, "btnCerrarSession")).performClick();
        // The confirmation is modal, so until() keeps idling the looper until the accept button is
        // shown and tapped. Its result is not asserted: a missing dialog only shows as the later
        // assertions failing.
        until(() -> tapInDialog(context.getString(pe.com.selnelia.R.string.sd_button_text_accept)));
    }

    @Test
    public void client322SignsOutOnTheProfileToTheLogin() throws Exception {
        client(322);
        Context context = ApplicationProvider.getApplicationContext();
        signedIn("hugo.rios@example.com", "hugo2024");
        // The client id has to be read before signing out because the user row is gone afterwards.
        // It is put into the regex, so printed() only matches the session-closing line of this
        // client; the escaped parenthesis after it is literal text.
        int client = new DaoMaestros(context).getClienteUsuario().getIdCliente();
        signOutOnTheProfile(context);

        Intent next = next();
        assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(printed("session of client (" + client + ") \\(") != null);
        assertNull(new DaoMaestros(context).getClienteUsuario());
    }

    @Test
    public void theProfileSignOutForgetsTheUserAndHandsOverToCloudSync() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        signedIn("rosa.vega@example.com", "rosa2024");
        int client = new DaoMaestros(context).getClienteUsuario().getIdCliente();
        ClientPreferences.INSTANCE.setApocalypse(true);
        Util.startWakeUpAlarm(context); // as the main screen sets it
        AlarmManager alarms = context.getSystemService(AlarmManager.class);

        signOutOnTheProfile(context);

        Intent next = next();
        assertEquals(ActCloudSync.class.getName(), next.getComponent().getClassName());
        assertTrue(printed("session of client (" + client + ") \\(") != null);
        // The legacy user row is gone too: ActCloudSync's legacy branch finds no one signed in.
        assertNull(new DaoMaestros(context).getClienteUsuario());
        // The wake-up alarm goes with the session.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
