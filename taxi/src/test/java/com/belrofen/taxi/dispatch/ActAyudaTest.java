/*
 * Seeds two URL rows into TRParametro through DaoMaestros, starts the help screen, clicks each
 * help button, and checks that the intent it starts is an ACTION_VIEW carrying the seeded URL.
 */
package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActAyuda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import pe.com.renlerel.dao.DaoMaestros;

/** The help screen: each button opens its page (the masters' parameter) in the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActAyudaTest {

    @Test
    public void helpButtonsOpenTheirPagesInTheBrowser() {
        // The rows are inserted before the screen is built so they are present when it starts, and
        // the error callback turns any failed query into a failing test.
        new DaoMaestros(ApplicationProvider.getApplicationContext()).ejecutarQueryMaestros(Arrays.asList(
                "INSERT INTO TRParametro VALUES ('URL_LIBRO_RECLAMACIONES', 'https://radiotaxi.example/libro-de-reclamaciones/')",
                "INSERT INTO TRParametro VALUES ('URL_TERMINOS_Y_CONDICIONES', 'https://radiotaxi.example/terminos-y-condiciones/')"),
                e -> { throw new AssertionError(e); });
        ActAyuda screen = Robolectric.buildActivity(ActAyuda.class).setup().get();

        screen.findViewById(R.id.menu_btn_libro_reclamos).performClick();
        // getNextStartedActivity consumes the intent it returns, so after the second click the
        // next call yields that click's intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://radiotaxi.example/libro-de-reclamaciones/", opened.getDataString());

        screen.findViewById(R.id.menu_btn_terminos_condiciones).performClick();
        assertEquals("https://radiotaxi.example/terminos-y-condiciones/",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
