/*
 * Takes the e-mail step, ActVerifyEmail, down each of its branches by reading each screen's
 * private view binding and tapping its buttons. A known address leads to ActVerifyPassword, and an
 * unknown one on a phone without an account leads to ActVerifyInfo. An employee's address leads to
 * ActVerifyEmailCode, and the forgot button mails a temporary password. Each screen gets its input
 * as a JSON extra made with BeanMapper, and the next one is the intent that next() returns, opened
 * by hand. emailStep stores the checked phone, waits for the address listing and taps Next with
 * the address, so later tests start right after that tap.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail;
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword;
import com.belrofen.taxi.databinding.ActVerifyEmailBinding;
import com.belrofen.taxi.databinding.ActVerifyEmailCodeBinding;
import com.belrofen.taxi.databinding.ActVerifyInfoBinding;
import com.belrofen.taxi.databinding.ActVerifyPasswordBinding;
import com.belrofen.taxi.dispatch.activity.ActVerifyEmail;
import com.belrofen.taxi.dispatch.activity.ActVerifyEmailCode;
import com.belrofen.taxi.dispatch.activity.ActVerifyInfo;
import com.belrofen.taxi.dispatch.activity.ActVerifyPassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;

/**
 * 355: the e-mail step after the phone check, its suggestions, an unknown address refused, then the password of a known user.
 * 355: the same step's new user (flujo 3), company employee (flujo 2) and forgotten password.
 */
public class SignInByEmailTest extends SignInHost {

    @Test
    public void aKnownEmailAsksForThePasswordAndSignsIn() throws Exception {
        // Its celular as the program registers it: the country code, then the number.
        registered("ana.torres@example.com", "clave123", "Ana", "51987654321");
        // The phone extra carries the country code in its email field and the number in its code
        // field, so 51 and 987654321 travel apart.
        ObjExtraLoginEmail phone = new ObjExtraLoginEmail();
        phone.setEmail("51");
        phone.setCode("987654321");
        ActVerifyEmail screen = open(ActVerifyEmail.class, new Intent().putExtra(ActVerifyEmail.EXTRA_LOGIN_EMAIL, BeanMapper.toJson(phone)));
        ActVerifyEmailBinding view = ReflectionHelpers.getField(screen, "binding");
        // The suggestions of the phone (sent as 51 and 987654321 apart): the user's address, masked.
        assertTrue(until(() -> view.aleRvSuggestions.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, view.aleLlSuggestions.getVisibility());

        // A malformed address: the screen says so and asks nothing.
        view.aleTilEmail.getEditText().setText("ana.torres@");
        view.aleBtnNext.performClick();
        until(() -> !dialogText().isEmpty());
        assertTrue(dialogText().contains(screen.getString(nexus.client.logic.R.string.str_login_email_error_v2)));

        // An address that no account has, while this phone has one: not associated.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The clock was moved on two seconds just above, so this tap comes at least two seconds
        // after the last one.
        view.aleTilEmail.getEditText().setText("luis.paz@example.com");
        view.aleBtnNext.performClick();
        assertTrue(until(() -> dialogText().contains("Cuenta no asociada")));
        // Its 'Cerrar' closes it (Back does not: it is not cancelable).
        assertTrue(tapInDialog("Cerrar"));
        // Once the dialog is closed, the dialog text is empty again.
        assertTrue(until(() -> dialogText().isEmpty()));

        // Another two seconds, so the tap with the known address comes two seconds after the one
        // that raised the dialog.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.aleTilEmail.getEditText().setText("ana.torres@example.com");
        view.aleBtnNext.performClick();
        Intent toPassword = next();
        assertEquals(ActVerifyPassword.class.getName(), toPassword.getComponent().getClassName());
        // A known address opens the password step with LoginPasswordFlow 0; the employee path
        // below gets 2.
        assertEquals(0, toPassword.getIntExtra("LoginPasswordFlow", -1));
        ObjExtraLoginPassword extra = BeanMapper.fromJson(toPassword.getStringExtra("ObjExtraLoginPassword"), ObjExtraLoginPassword.class);
        // The password extra carries the address in its countryCode field.
        assertEquals("ana.torres@example.com", extra.getCountryCode());

        ActVerifyPassword password = open(ActVerifyPassword.class, toPassword);
        ActVerifyPasswordBinding passwordView = ReflectionHelpers.getField(password, "binding");
        passwordView.alpTilPassword.getEditText().setText("clave123");
        passwordView.alpBtnNext.performClick();
        // With the right password, the next intent is the application's main activity class.
        Intent main = next();
        assertNotNull(main);
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), main.getComponent().getClassName());
        BeanClienteUsuario stored = new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario();
        assertEquals("ana.torres@example.com", stored.getEmail());
        // The stored user must have a positive client id.
        assertTrue(stored.getIdCliente() > 0);
    }

    /** The e-mail step as ActVerifyPhone opens it for the checked phone 51 phone. */
    private ActVerifyEmailBinding emailStep(String phone, String email) throws InterruptedException {
        // The checked phone is stored under VerificarTelefono as 51 followed by the number:
        // 955666777 becomes 51955666777, the value that the new-user test later finds as the
        // stored celular.
        SDPreference.putMultiProcessString(ApplicationProvider.getApplicationContext(), "VerificarTelefono", "51" + phone);
        ObjExtraLoginEmail extra = new ObjExtraLoginEmail();
        extra.setEmail("51");
        extra.setCode(phone);
        ActVerifyEmail screen = open(ActVerifyEmail.class, new Intent().putExtra(ActVerifyEmail.EXTRA_LOGIN_EMAIL, BeanMapper.toJson(extra)));
        ActVerifyEmailBinding view = ReflectionHelpers.getField(screen, "binding");
        // Waits until the log shows the wmListarEmail call, so the screen's own request after
        // opening has run before an address is typed.
        until(() -> printed("(wmListarEmail)") != null);
        // Two seconds pass on the clock before the first tap on Next.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.aleTilEmail.getEditText().setText(email);
        view.aleBtnNext.performClick();
        // Returns the binding; the tests carry on from the intent that the tap started.
        return view;
    }

    /** 355: an e-mail without account on a phone without one (flujo 3): names, a missing surname asked for, then the password registers. */
    @Test
    public void aNewEmailRegistersWithNamesAndPassword() throws Exception {
        // The address has no account and neither has the phone, so the step opens ActVerifyInfo.
        emailStep("955666777", "diego.salas@example.com");
        Intent toInfo = next();
        assertEquals(ActVerifyInfo.class.getName(), toInfo.getComponent().getClassName());
        ActVerifyInfo info = open(ActVerifyInfo.class, toInfo);
        ActVerifyInfoBinding infoView = ReflectionHelpers.getField(info, "binding");
        infoView.aliTilName.getEditText().setText("Diego");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Only the first name is typed, so this tap is refused with the
        // str_login_info_last_error_v2 text.
        infoView.aliBtnNext.performClick();
        assertTrue(dialogText().contains(info.getString(nexus.client.logic.R.string.str_login_info_last_error_v2)));
        // The surname has two words; the materno stored below is "Vega", the second of them.
        infoView.aliTilLastName.getEditText().setText("Salas Vega");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        infoView.aliBtnNext.performClick();

        // The info step hands on to the password step, which is opened from the next intent
        // without checking its class.
        ActVerifyPassword password = open(ActVerifyPassword.class, next());
        ActVerifyPasswordBinding passwordView = ReflectionHelpers.getField(password, "binding");
        passwordView.alpTilPassword.getEditText().setText("diego321");
        passwordView.alpBtnNext.performClick();
        DaoMaestros dao = new DaoMaestros(ApplicationProvider.getApplicationContext());
        // The account is stored some time after the tap, so the stored client is awaited.
        assertTrue(until(() -> dao.getClienteUsuario() != null));
        BeanClienteUsuario stored = dao.getClienteUsuario();
        assertEquals("diego.salas@example.com", stored.getEmail());
        assertEquals("Vega", stored.getMaterno());
        // The stored celular joins the country code to the number: 51 and 955666777 give
        // 51955666777.
        assertEquals("51955666777", stored.getCelular());
    }

    /** 355: a company employee's e-mail (flujo 2): the mailed activation code (a wrong one refused), then a password joins the company. */
    @Test
    public void anEmployeeEmailActivatesWithTheMailedCode() throws Exception {
        // This address is handled as a company employee's, so the step opens ActVerifyEmailCode
        // instead of the info step.
        emailStep("955777888", "ana.rojas@mineraandina.pe");
        Intent toCode = next();
        assertEquals(ActVerifyEmailCode.class.getName(), toCode.getComponent().getClassName());
        ActVerifyEmailCode code = open(ActVerifyEmailCode.class, toCode);
        ActVerifyEmailCodeBinding codeView = ReflectionHelpers.getField(code, "binding");
        assertEquals("ana.rojas@mineraandina.pe", codeView.alecTvEmail.getText().toString());
        // The activation code is the four digits captured from the logged mail line.
        String mailed = printed("activation code e-mailed to ana.rojas@mineraandina.pe: (\\d{4})");
        // Picks a code that differs from the mailed one: 4321 when the mail said 1234, otherwise
        // 1234.
        codeView.alecPinCode.setText(mailed.equals("1234") ? "4321" : "1234");
        codeView.alecBtnNext.performClick();
        // The refusal is a toast, not a dialog, so it is read through ShadowToast.
        assertEquals("El código es incorrecto", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        codeView.alecPinCode.setText(mailed);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The mailed code is tapped two seconds after the refused one.
        codeView.alecBtnNext.performClick();

        Intent toPassword = next();
        // The employee path reaches the password step with LoginPasswordFlow 2.
        assertEquals(2, toPassword.getIntExtra("LoginPasswordFlow", -1));
        ActVerifyPassword password = open(ActVerifyPassword.class, toPassword);
        ActVerifyPasswordBinding passwordView = ReflectionHelpers.getField(password, "binding");
        passwordView.alpTilPassword.getEditText().setText("andina22");
        passwordView.alpBtnNext.performClick();
        DaoMaestros dao = new DaoMaestros(ApplicationProvider.getApplicationContext());
        assertTrue(until(() -> dao.getClienteUsuario() != null));
        assertEquals("ana.rojas@mineraandina.pe", dao.getClienteUsuario().getEmail());
        // Joining the company stores the client type "C", the same mark that the corporate
        // registration test checks.
        assertEquals("C", dao.getClienteUsuario().getTipoCliente());
    }

    /** 355: the password step's "forgot" has the server mail a temporary password and shows that it was sent; it signs in. */
    @Test
    public void theForgottenPasswordIsMailedFromThePasswordStep() throws Exception {
        // This account's phone is stored without its country code, unlike the 51987654321 of the
        // known-user test.
        registered("rosa.diaz@example.com", "rosa1234", "Rosa", "955888999");
        emailStep("955888999", "rosa.diaz@example.com");
        ActVerifyPassword password = open(ActVerifyPassword.class, next());
        ActVerifyPasswordBinding view = ReflectionHelpers.getField(password, "binding");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The forgot tap comes two seconds after the tap that opened this step.
        view.alpBtnForgot.performClick();
        // Once the mail is sent, the recovery layout replaces the password layout.
        assertTrue(until(() -> view.layoutRecovery.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, view.layoutPassword.getVisibility());
        // The recipient is the capture that comes before the quoted "Restablece" in the logged
        // mail.
        assertEquals("rosa.diaz@example.com", printed("mail to (\\S+): \"Restablece"));

        // Going back from the recovery view shows the password layout again.
        view.btnRegresarLoginUser.performClick();
        assertEquals(View.VISIBLE, view.layoutPassword.getVisibility());
        // The temporary password is the six digits after "temporal es" in the same mail, and it is
        // typed as the password.
        view.alpTilPassword.getEditText().setText(printed("mail to rosa.diaz@example.com: .* temporal es (\\d{6})"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.alpBtnNext.performClick();
        // The temporary password signs in and goes straight to the main activity class.
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), next().getComponent().getClassName());
        assertEquals("rosa.diaz@example.com", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getEmail());
    }
}
