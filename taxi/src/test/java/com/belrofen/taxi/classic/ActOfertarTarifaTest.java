/*
 * Launches ActOfertarTarifa with Robolectric and drives its views by id. One test opens the offer
 * panel and types a fare padded with spaces, expecting the activity to finish with RESULT_OK and
 * the trimmed fare. The other starts with a blank fare and expects a field error. A back press
 * then only switches the panels back, without finishing.
 */
package com.belrofen.taxi.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belrofen.taxi.activity.ActOfertarTarifa;
import com.belrofen.taxi3555555.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The classic fare offer screen: the offered fare goes back to the caller, trimmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActOfertarTarifaTest {

    /**
     * The previous fare goes in under the same extra key the result is read from. The second test
     * expects it to prefill the fare field unchanged, spaces included.
     */
    private static ActOfertarTarifa start(String previous) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActOfertarTarifa.class)
                .putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", previous);
        return Robolectric.buildActivity(ActOfertarTarifa.class, intent).setup().get();
    }

    @Test
    public void offeredFareIsReturnedTrimmed() {
        ActOfertarTarifa screen = start("");
        // This tap shows the offer panel, and the assert checks that before the fare is entered
        // and the offer button is pressed.
        screen.findViewById(R.id.aso_viewUsarOferta).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aso_viewExperienciaOferta).getVisibility());

        TextInputLayout fare = screen.findViewById(R.id.aso_tilTarifa);
        fare.getEditText().setText(" 12.50 ");
        screen.findViewById(R.id.aso_btnOferta).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("12.50", shadow.getResultIntent().getStringExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA"));
    }

    @Test
    public void blankFareIsRejectedAndBackOnlyLeavesTheEntry() {
        ActOfertarTarifa screen = start("   ");
        TextInputLayout fare = screen.findViewById(R.id.aso_tilTarifa);
        assertEquals("   ", fare.getEditText().getText().toString());

        screen.findViewById(R.id.aso_viewUsarOferta).performClick();
        // The prefilled "   " is blank once trimmed, so the offer button sets the error on the
        // field and the activity stays open.
        screen.findViewById(R.id.aso_btnOferta).performClick();
        assertEquals("Ingrese una tarifa.", String.valueOf(fare.getError()));
        assertFalse(screen.isFinishing());

        // Back from the offer panel brings the first panel back rather than finishing the
        // activity.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aso_viewExperiencia).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.aso_viewExperienciaOferta).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
