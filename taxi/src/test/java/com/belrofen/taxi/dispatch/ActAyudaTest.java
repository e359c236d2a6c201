package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActAyuda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The help screen: both of its buttons open the terms page in the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActAyudaTest {

    @Test
    public void helpButtonsOpenTheTermsPageInTheBrowser() {
        ActAyuda screen = Robolectric.buildActivity(ActAyuda.class).setup().get();

        screen.findViewById(R.id.menu_btn_libro_reclamos).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://radiotaxi.example/terminos-y-condiciones/", opened.getDataString());

        screen.findViewById(R.id.menu_btn_terminos_condiciones).performClick();
        assertEquals("https://radiotaxi.example/terminos-y-condiciones/",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
