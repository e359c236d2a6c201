package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActLogin;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.com.renlerel.dao.DaoMaestros;

/** J04 and J08: the e-mail and password login (ActLogin: 388's first screen, 322's chooser, 355's profile logout) and its password reset. */
public class LoginTest extends SignInHost {

    @Test
    public void emailAndPasswordSignInToTheMainScreen() throws Exception {
        registered("luis.ramos@example.com", "secreto9", "Luis", "912345678");
        ActLogin screen = open(ActLogin.class, new Intent());
        ((EditText) ReflectionHelpers.getField(screen, "edtEmail")).setText("luis.ramos@example.com");
        ((EditText) ReflectionHelpers.getField(screen, "edtClave")).setText("secreto9");
        ((View) ReflectionHelpers.getField(screen, "btnIngresar")).performClick();

        Intent main = next();
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), main.getComponent().getClassName());
        assertEquals("luis.ramos@example.com", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getEmail());
    }

    @Test
    public void theForgottenPasswordIsMailed() throws Exception {
        ActLogin screen = open(ActLogin.class, new Intent());
        ((View) ReflectionHelpers.getField(screen, "btnRecuperarContra")).performClick();
        ((EditText) ReflectionHelpers.getField(screen, "edtEmail")).setText("luis.ramos@example.com");
        ((View) ReflectionHelpers.getField(screen, "btnIngresar")).performClick();

        View login = ReflectionHelpers.getField(screen, "lytLogin");
        assertTrue(until(() -> login.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(screen, "lytCorreoEnviado")).getVisibility());
        assertEquals("luis.ramos@example.com", printed("mail to (\\S+): \"Restablece"));
    }
}
