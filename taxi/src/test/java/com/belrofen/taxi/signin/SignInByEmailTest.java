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
import com.belrofen.taxi.databinding.ActVerifyPasswordBinding;
import com.belrofen.taxi.dispatch.activity.ActVerifyEmail;
import com.belrofen.taxi.dispatch.activity.ActVerifyPassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.bean.BeanMapper;

/** J03 (355): the e-mail step after the phone check, its suggestions, an unknown address refused, then the password of a known user. */
public class SignInByEmailTest extends SignInHost {

    @Test
    public void aKnownEmailAsksForThePasswordAndSignsIn() throws Exception {
        registered("ana.torres@example.com", "clave123", "Ana", "987654321");
        ObjExtraLoginEmail phone = new ObjExtraLoginEmail();
        phone.setEmail("51");
        phone.setCode("987654321");
        ActVerifyEmail screen = open(ActVerifyEmail.class, new Intent().putExtra(ActVerifyEmail.EXTRA_LOGIN_EMAIL, BeanMapper.toJson(phone)));
        ActVerifyEmailBinding view = ReflectionHelpers.getField(screen, "binding");
        // The suggestions of the phone: the user's address, masked.
        assertTrue(until(() -> view.aleRvSuggestions.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, view.aleLlSuggestions.getVisibility());

        // A malformed address: the screen says so and asks nothing.
        view.aleTilEmail.getEditText().setText("ana.torres@");
        view.aleBtnNext.performClick();
        until(() -> !dialogText().isEmpty());
        assertTrue(dialogText().contains(screen.getString(nexus.client.logic.R.string.str_login_email_error_v2)));

        // An address that no account has, while this phone has one: not associated.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.aleTilEmail.getEditText().setText("luis.paz@example.com");
        view.aleBtnNext.performClick();
        assertTrue(until(() -> dialogText().contains("Cuenta no asociada")));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.aleTilEmail.getEditText().setText("ana.torres@example.com");
        view.aleBtnNext.performClick();
        Intent toPassword = next();
        assertEquals(ActVerifyPassword.class.getName(), toPassword.getComponent().getClassName());
        assertEquals(0, toPassword.getIntExtra("LoginPasswordFlow", -1));
        ObjExtraLoginPassword extra = BeanMapper.fromJson(toPassword.getStringExtra("ObjExtraLoginPassword"), ObjExtraLoginPassword.class);
        assertEquals("ana.torres@example.com", extra.getCountryCode());

        ActVerifyPassword password = open(ActVerifyPassword.class, toPassword);
        ActVerifyPasswordBinding passwordView = ReflectionHelpers.getField(password, "binding");
        passwordView.alpTilPassword.getEditText().setText("clave123");
        passwordView.alpBtnNext.performClick();
        Intent main = next();
        assertNotNull(main);
        assertEquals(ApplicationClass.getInstance2().getMainActivityClass().getName(), main.getComponent().getClassName());
        BeanClienteUsuario stored = new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario();
        assertEquals("ana.torres@example.com", stored.getEmail());
        assertTrue(stored.getIdCliente() > 0);
    }
}
