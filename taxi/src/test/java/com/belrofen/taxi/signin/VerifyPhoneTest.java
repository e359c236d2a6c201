/*
 * Drives the phone-verification screen through a whole sign-in. It picks country code 51 and a
 * number, and presses next first without the terms ticked and then with them ticked. It then asks
 * for the code again by call and types in the four-digit code that call prints. The before and
 * after hooks swap the VM name system property around each test so that any check for Dalvik takes
 * its device path, then put the real value back. The assertions end on the intent to the email
 * screen, the stored phone preference and the JSON extra.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail;
import com.belrofen.taxi.databinding.ActVerifyPhoneBinding;
import com.belrofen.taxi.dispatch.activity.ActVerifyEmail;
import com.belrofen.taxi.dispatch.activity.ActVerifyPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;

/**
 * 355: the phone check by SMS code that the splash opens, through the new API (v1/client/login/sms).
 * Retrofit hands its callbacks to the main thread only on Dalvik: a sandbox of its own (Retrofit's
 * classes instrumented) in which it starts as on a device.
 */
@Config(instrumentedPackages = {"retrofit2"})
public class VerifyPhoneTest extends SignInHost {

    // The VM name found before the test, kept so the after hook can restore it for later tests in
    // the same JVM.
    private String vmName;

    @Before
    public void dalvik() {
        vmName = System.getProperty("java.vm.name");
        // Set before the screen is opened, so any check of the VM name made at start-up already
        // sees Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void jvm() {
        // System.setProperty rejects a null value, so this relies on the property having been set
        // when the before hook read it.
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void theSmsCodeVerifiesThePhoneAndOpensTheEmailSignIn() throws Exception {
        ActVerifyPhone screen = open(ActVerifyPhone.class, new Intent());
        // The screen's view binding, read by reflection from its field named binding so the test
        // can reach each widget directly.
        ActVerifyPhoneBinding view = ReflectionHelpers.getField(screen, "binding");
        // 51 is the calling code, shown later with the number as "+51 987654321".
        view.alnCcp.setCountryForPhoneCode(51);
        view.alnTilNumber.getEditText().setText("987654321");
        assertTrue(view.alnTxvTerm.getText().toString().contains("Términos de uso"));

        // The terms not ticked: the screen says so and sends nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.alnBtnNext.performClick();
        until(() -> !dialogText().isEmpty());
        assertTrue(dialogText().contains(screen.getString(nexus.client.logic.R.string.str_login_number_checked_v2)));
        // A null here means no printed line matched the SMS pattern, so no code was sent while the
        // terms were unticked.
        assertNull(printed("SMS a \\+51 (\\d+)"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.alnChkTerms.setChecked(true);
        view.alnBtnNext.performClick();
        // The number row fills once the request is answered; the input layout is hidden by then.
        assertTrue(until(() -> view.alncTxvNumber.length() > 0));
        assertEquals(View.GONE, view.alnLayout.getVisibility());
        // The shown number is a plus sign, the calling code, one space, then the local number.
        assertEquals("+51 987654321", view.alncTxvNumber.getText().toString());

        // 'Reenviar código' once the count is over: its sheet's title above its message, the call's row a
        // finger's height; the code of that call signs in.
        assertTrue(until(view.alncBtnResend::isEnabled));
        // Pressed only after the wait above has seen resend enabled, that is, once the countdown
        // is over.
        view.alncBtnResend.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View call = sheet.findViewById(R.id.drc_viewCall);
        // 48 dp turned into pixels by the display density; at density 2.0 the call row must be at
        // least 96 px tall.
        assertTrue(until(() -> call.getHeight() >= 48 * screen.getResources().getDisplayMetrics().density));
        View title = sheet.findViewById(R.id.dialog_sheet_title), body = sheet.findViewById(R.id.dialog_sheet_body);
        int[] top = new int[2], below = new int[2];
        title.getLocationInWindow(top);
        body.getLocationInWindow(below);
        // The title's bottom edge, its window y plus its height, must not pass the body's top y.
        assertTrue(top[1] + title.getHeight() <= below[1]);
        assertTrue(dialogText().contains("Llamada\nSMS"));
        call.performClick();
        // Resend turning disabled again shows that the call was requested and a new count started.
        assertTrue(until(() -> !view.alncBtnResend.isEnabled()));
        // The first group of the pattern, the four digits printed for the call to this number.
        String code = printed("llamada a \\+51 987654321: código (\\d{4})");
        view.alncPinCode.setText(code);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.alncBtnNext.performClick();

        Intent next = next();
        assertEquals(ActVerifyEmail.class.getName(), next.getComponent().getClassName());
        // The preference holds the calling code and number joined with no sign or space: "51" +
        // "987654321".
        assertEquals("51987654321", SDPreference.getMultiProcessString(ApplicationProvider.getApplicationContext(), "VerificarTelefono"));
        ObjExtraLoginEmail extra = BeanMapper.fromJson(next.getStringExtra(ActVerifyEmail.EXTRA_LOGIN_EMAIL), ObjExtraLoginEmail.class);
        // getEmail carries the calling code and getCode the local number, the two parts kept apart
        // in the extra.
        assertEquals("51", extra.getEmail());
        assertEquals("987654321", extra.getCode());
    }
}
