package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActFlujoLogin355;
import com.belrofen.taxi.dispatch.activity.ActVerificarTelefono;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pe.com.renlerel.listener.observable.ObservableSMS;
import pe.com.selnelia.util.SDPreference;

/**
 * The screen that listens for the SMS code (dispatch ActVerificarTelefono; the 355 flow's ActVerifyPhone
 * starts no SMS Retriever and listens to none) starts the retriever when the number is checked, and the code
 * that Play services retrieves from the stand-in's SMS verifies the phone without being typed.
 */
public class SmsAutoReadTest extends SignInHost {

    private ActVerificarTelefono screen;

    @After
    public void stopListening() {
        if (screen != null) ObservableSMS.getInstance().deleteObserver(screen);
    }

    @Test
    public void theRetrievedSmsCodeVerifiesThePhone() throws Exception {
        screen = open(ActVerificarTelefono.class, new Intent());
        ((EditText) screen.findViewById(R.id.edt_reg_num_tel)).setText("987654321");
        ((CheckBox) screen.findViewById(R.id.cbxPoliticas)).setChecked(true);
        screen.findViewById(R.id.btn_comp_tele).performClick();
        // the stand-in's answer kept by the screen, then the SMS as Play services hands it on (the retriever that the screen started)
        List<String> sent = ReflectionHelpers.getField(screen, "lstCodigoVerificacion");
        assertTrue(until(() -> !sent.isEmpty()));
        String code = printed("SMS to \\+?51987654321: código de verificación (\\d{4})");
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Tu código de verificación es " + code + " FA+9qCX9VSu");
        ApplicationProvider.getApplicationContext().sendBroadcast(sms);

        Intent next = next();
        assertEquals(ActFlujoLogin355.class.getName(), next.getComponent().getClassName());
        assertEquals("987654321", SDPreference.getMultiProcessString(ApplicationProvider.getApplicationContext(), "VerificarTelefono"));
    }
}
