package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.history.history.view.ActHistory;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment;
import com.belrofen.taxi.apocalypse.activity.profile.info.view.ActProfile;
import com.belrofen.taxi.apocalypse.activity.promo.view.ActPromo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.com.dorravio.NexApplication;
import standin.StandIn;

/** J40: the apocalypse home menu opens the profile, history, payment methods and promotions screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActMainMenuTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    private String opened(ActMain screen, int button) {
        screen.findViewById(button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        ActMain screen = MainScreen.open(null);
        assertEquals(ActProfile.class.getName(), opened(screen, R.id.amm_btnProfile));
        assertEquals(ActHistory.class.getName(), opened(screen, R.id.amm_btnMenuHistory));
        assertEquals(ActPayment.class.getName(), opened(screen, R.id.amm_btnMenuPayment));
        assertEquals(ActPromo.class.getName(), opened(screen, R.id.amm_btnMenuPromos));
    }
}
