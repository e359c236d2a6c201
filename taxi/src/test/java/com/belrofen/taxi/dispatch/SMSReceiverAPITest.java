/*
 * Subscribes an Observer to the ObservableSMS singleton, sends ordered SMS_RETRIEVED broadcasts
 * carrying a Status and a message, and records what the observers receive. A successful message
 * yields its four-digit code. A timeout status, or a message without a four-digit code, adds
 * nothing. The observer is removed after each test because the singleton outlives it.
 */
package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import pe.com.renlerel.listener.observable.ObservableSMS;

/** A verification SMS that Play services retrieved reaches SMSReceiverAPI, which hands its four-digit code to the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSReceiverAPITest {

    private final List<Object> codes = new ArrayList<>();
    /**
     * Appends each published value in arrival order.
     */
    private final Observer observer = (o, value) -> codes.add(value);

    @After
    public void stopObserving() {
        // Without this the observer would stay registered on the shared singleton into later
        // tests.
        ObservableSMS.getInstance().deleteObserver(observer);
    }

    private void retrieved(int statusCode, String message) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        // The broadcast is ordered, and idling the main looper makes the receiver run before the
        // assertions.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFourDigitCodeOfTheMessageReachesTheObservers() {
        ObservableSMS.getInstance().addObserver(observer);

        // The code "4821" sits between HTML tags and trailing text, and only those four digits are
        // expected.
        retrieved(CommonStatusCodes.SUCCESS, "<b>Tu código es 4821</b> FA+9qCX9VSu");
        assertEquals(List.of("4821"), codes);

        retrieved(CommonStatusCodes.TIMEOUT, "Tu código es 1111");
        // A five-digit "12345" does not count as a four-digit code.
        retrieved(CommonStatusCodes.SUCCESS, "Sin código 12345");
        // Still only the first code: neither the timeout nor the five-digit message published
        // anything.
        assertTrue(codes.size() == 1);
    }
}
