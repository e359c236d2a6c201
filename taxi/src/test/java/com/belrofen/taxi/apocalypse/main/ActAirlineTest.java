/*
 * Opens the flights screen against the server that MainScreen.start brings up, taps the calendar
 * button and finds the "datePicker" fragment shown. controller.recreate() then destroys and
 * rebuilds the activity the way a configuration change does. After the main looper runs, the
 * rebuilt screen's fragment manager must hold no "datePicker" fragment.
 */
package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.airport.view.ActAirline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import pe.com.dorravio.NexApplication;
import standin.StandIn;

/** The flights screen: its calendar's date picker, open as the screen is re-created (a rotation), closes with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActAirlineTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    @Test
    public void theOpenDatePickerClosesWhenTheScreenIsRecreated() {
        ActivityController<ActAirline> controller = Robolectric.buildActivity(ActAirline.class).setup();
        MainScreen.click(controller.get().findViewById(R.id.aa_fabCalendar));
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("datePicker"));

        controller.recreate();
        // Idling lets pending fragment transactions finish before the lookup, so a dismissal
        // posted during re-creation is taken into account.
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("datePicker"));
    }
}
