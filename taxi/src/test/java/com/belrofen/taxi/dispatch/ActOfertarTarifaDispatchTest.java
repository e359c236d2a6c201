/*
 * Starts the fare offer sheet with a previous fare in its extras and checks both of its exits.
 * Confirming an edited offer finishes with RESULT_OK and the trimmed fare under the same key.
 * Choosing no offer finishes with RESULT_CANCELED.
 */
package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActOfertarTarifa;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The fare offer sheet that the 355 service detail opens for a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActOfertarTarifaDispatchTest {

    /**
     * The same extra key carries the fare into the sheet and back out in the result intent.
     */
    private static ActOfertarTarifa start(String previous) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActOfertarTarifa.class)
                .putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", previous);
        return Robolectric.buildActivity(ActOfertarTarifa.class, intent).setup().get();
    }

    @Test
    public void previousFareIsShownAndTheEditedOfferGoesBackTrimmed() {
        ActOfertarTarifa screen = start("9.00");
        TextInputLayout fare = screen.findViewById(R.id.aso_tilTarifa);
        assertEquals("9.00", fare.getEditText().getText().toString());

        // The steps run in this order: choose to use an offer, type the new fare, then send it.
        screen.findViewById(R.id.aso_viewUsarOferta).performClick();
        // With its leading and trailing spaces, " 12.50 " is expected back as "12.50".
        fare.getEditText().setText(" 12.50 ");
        screen.findViewById(R.id.aso_btnOferta).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("12.50", shadow.getResultIntent().getStringExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA"));
    }

    @Test
    public void withoutOfferTheCallerGetsCanceled() {
        // An empty previous fare; only the no-offer exit is exercised here.
        ActOfertarTarifa screen = start("");
        screen.findViewById(R.id.aso_viewSinOferta).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
