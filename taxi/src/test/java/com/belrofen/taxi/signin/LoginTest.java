/*
 * Signs in through ActLogin with an e-mail and a password. Each case checks the next started
 * activity and the client user that DaoMaestros stores. The launcher helper stores a checked phone
 * and opens the dispatch splash, so the flow set by client(...) picks the first screen: ActLogin
 * for 388 and ActChoose for 322. signIn fills the two fields and taps the button the way each flow
 * test needs. The last test turns the screen to password recovery, then checks the layouts it
 * swaps and the recipient of the mail it logs.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActChoose;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;

/** The e-mail and password login (ActLogin: 388's first screen, 322's chooser, 355's profile logout) and its password reset. */
public class LoginTest extends SignInHost {

    @Test
    public void emailAndPasswordSignInToTheMainScreen() throws Exception {
        // The account exists before the screen opens, so the login is checked against a known
        // e-mail and password.
        registered("luis.ramos@example.com", "secreto9", "Luis", "912345678");
        ActLogin screen = open(ActLogin.class, new Intent());
        ((EditText) ReflectionHelpers.getField(screen, "edtEmail")).setText("luis.ramos@example.com");
        ((EditText) ReflectionHelpers.getField(screen, "edtClave")).setText("secreto9");
        ((View) ReflectionHelpers.getField(screen, "btnIngresar")).performClick();

        Intent main = next();
        // The expected target is the main activity class that ApplicationClass reports, so the
        // check holds for whichever flow the application is set to.
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), main.getComponent().getClassName());
        assertEquals("luis.ramos@example.com", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getEmail());
    }

    /**
     * Types both fields and taps btnIngresar; an empty clave is passed through as it is, so the
     * screen's own check can refuse it.
     */
    private static void signIn(ActLogin screen, String email, String clave) {
        ((EditText) ReflectionHelpers.getField(screen, "edtEmail")).setText(email);
        ((EditText) ReflectionHelpers.getField(screen, "edtClave")).setText(clave);
        ((View) ReflectionHelpers.getField(screen, "btnIngresar")).performClick();
    }

    /** The launcher of a client whose phone is checked: it downloads the masters and opens the sign-in of its flow. */
    private Intent launcher() throws Exception {
        // The checked phone is one string, country code then number, and the same value serves
        // both flow tests.
        SDPreference.putMultiProcessString(ApplicationProvider.getApplicationContext(), "VerificarTelefono", "51955111222");
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        // The first activity that the splash starts is what each flow test checks.
        return next();
    }

    /** 388: the launcher opens ActLogin, whose e-mail and password open the 388 main screen. */
    @Test
    public void client388SignsInFromTheLauncher() throws Exception {
        // The flow is chosen before registering and launching, so every later step runs in it.
        client(388);
        registered("rosa.vega@example.com", "clave388", "Rosa", "955111222");
        Intent login = launcher();
        assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
        signIn(open(ActLogin.class, login), "rosa.vega@example.com", "clave388");
        assertEquals(ActServiceCreate388.class.getName(), next().getComponent().getClassName());
        assertEquals("Rosa", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getNombres());
    }

    /** 322: the launcher opens ActChoose, whose Login opens ActLogin; an empty password is asked for, a wrong one refused, then e-mail and password opens the 322 main screen. */
    @Test
    public void client322SignsInThroughTheChooser() throws Exception {
        client(322);
        registered("hugo.soto@example.com", "clave322", "Hugo", "955333444");
        Intent choose = launcher();
        assertEquals(ActChoose.class.getName(), choose.getComponent().getClassName());
        // The chooser's Login button is found by its resource id rather than by reflection.
        open(ActChoose.class, choose).findViewById(com.belrofen.taxi.R.id.btnLogin).performClick();
        Intent login = next();
        assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
        ActLogin screen = open(ActLogin.class, login);

        signIn(screen, "hugo.soto@example.com", "");
        // The empty password is refused with the mp_login_ingrese_datos text, and the dialog's
        // Accept must be tapped to close it before the next attempt.
        assertTrue(dialogText().contains(screen.getString(pe.com.renlerel.R.string.mp_login_ingrese_datos)));
        assertTrue(tapInDialog(screen.getString(pe.com.selnelia.R.string.sd_button_text_accept)));
        // A wrong password: the server's refusal is shown and nobody is signed in.
        signIn(screen, "hugo.soto@example.com", "clave999");
        // The server's refusal only shows once its answer comes back, so its text is awaited.
        assertTrue(until(() -> dialogText().contains("La contraseña es incorrecta")));
        assertTrue(tapInDialog(screen.getString(pe.com.selnelia.R.string.sd_button_text_accept)));
        // After the refusal, no client user is stored.
        assertEquals(null, new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario());
        signIn(screen, "hugo.soto@example.com", "clave322");
        assertEquals(ActServiceCreate322.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theForgottenPasswordIsMailed() throws Exception {
        registered("luis.ramos@example.com", "luis1234", "Luis", "51955000111");
        ActLogin screen = open(ActLogin.class, new Intent());
        ((View) ReflectionHelpers.getField(screen, "btnRecuperarContra")).performClick();
        ((EditText) ReflectionHelpers.getField(screen, "edtEmail")).setText("luis.ramos@example.com");
        ((View) ReflectionHelpers.getField(screen, "btnIngresar")).performClick();

        // After btnRecuperarContra, the same btnIngresar sends the recovery mail instead of
        // signing in; the login layout is then hidden and the sent-mail layout is shown.
        View login = ReflectionHelpers.getField(screen, "lytLogin");
        assertTrue(until(() -> login.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(screen, "lytCorreoEnviado")).getVisibility());
        // printed returns the capture group of the logged mail line: here the recipient, the text
        // before the quoted "Restablece".
        assertEquals("luis.ramos@example.com", printed("mail to (\\S+): \"Restablece"));
    }
}
