/*
 * Opens the apocalypse home screen, presses its menu entries and reads the intent each press
 * starts. The first test checks which screens the profile, history, payment and promotions entries
 * open. The second writes the help, terms and driver-sign-up entries into the Room configuration
 * table. It then checks the dial, mail and web intents built from them, and that cancelling help
 * starts nothing. The third registers a device on the StandIn server, cancels and then confirms
 * sign-out, and expects ActCloudSync next with no client left.
 */
package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrofen.taxi.ActCloudSync;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import nexus.client.logic.model.bean.access.BeanDeviceResponse;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.dao.configuration.DaoConfiguration;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.bean.BeanMapper;
import standin.StandIn;

/** The apocalypse home menu opens the profile, history, payment methods and promotions screens, help's pages, and signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActMainMenuTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call of opened sees
     * only the intent of its own click.
     */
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

    /** A button of the dialog that the menu row opened; the page that it started. */
    private static Intent inDialog(ActMain screen, int row, int button) {
        MainScreen.click(screen.findViewById(row));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(button));
        // Yields null when the button started nothing, as for the cancel buttons.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Help's call, e-mail and complaints book, the terms and "drive with us" open what the master download's parameters name. */
    @Test
    public void helpTermsAndDriverOpenTheirPages() {
        // The screens read these rows from the app's Room database, so the test writes them there
        // directly rather than through a master download.
        DaoConfiguration configuration = NexusDatabase.Companion.getDatabase().DaoConfiguration();
        List<RoomConfiguration> pages = Arrays.asList(new RoomConfiguration("NUMBER_HELP", "014445566"),
                new RoomConfiguration("MAIL_HELP", "ayuda@radiotaxi.example"),
                new RoomConfiguration("URL_CLAIMS_BOOK", "https://radiotaxi.example/libro-de-reclamaciones/"),
                new RoomConfiguration("URL_TERMS_AND_CONDITIONS", "https://radiotaxi.example/terminos-y-condiciones/"),
                new RoomConfiguration("MOBILE_AFILIATION_DRIVER", "https://radiotaxi.example/conductores/"));
        // Deleting the same rows before inserting keeps the insert from clashing with rows already
        // stored under those keys.
        for (RoomConfiguration page : pages) configuration.delete(page);
        configuration.insert(pages);
        try {
            ActMain screen = MainScreen.open(null);
            Intent call = inDialog(screen, R.id.amm_btnMenuHelp, R.id.dbc_btnCall);
            // ACTION_DIAL only opens the dialer with the tel: number filled in; it does not place
            // the call.
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:014445566", call.getDataString());
            assertEquals("mailto:ayuda@radiotaxi.example", inDialog(screen, R.id.amm_btnMenuHelp, R.id.dbc_btnEmail).getDataString());
            assertEquals("https://radiotaxi.example/libro-de-reclamaciones/", inDialog(screen, R.id.amm_btnMenuHelp, R.id.dbc_btnClaimBook).getDataString());
            assertNull(inDialog(screen, R.id.amm_btnMenuHelp, R.id.dbc_btnCancel));
            // Terms and the driver entry open their page directly, with no dialog in between.
            MainScreen.click(screen.findViewById(R.id.amm_btnMenuTerms));
            assertEquals("https://radiotaxi.example/terminos-y-condiciones/", shadowOf(screen).getNextStartedActivity().getDataString());
            MainScreen.click(screen.findViewById(R.id.amm_btnMenuDriver));
            assertEquals("https://radiotaxi.example/conductores/", shadowOf(screen).getNextStartedActivity().getDataString());
        } finally {
            // the login screens read the terms page too: later tests start without it
            for (RoomConfiguration page : pages) configuration.delete(page);
        }
    }

    /** From the home menu: "Cerrar sesión", confirmed, ends the device's session on the stand-in (devices/{d}/logout), forgets the client and hands over to ActCloudSync. */
    @Test
    public void signOutHandsOverToCloudSync() throws Exception {
        // Registering a device through v1/client/device and storing the answer in NexusDao gives
        // sign-out a device session to end.
        NexusDao.INSTANCE.setDevice(BeanMapper.INSTANCE.fromJson(MainScreen.post(standIn, "v1/client/device",
                "{\"brand\":\"Robolectric\",\"os\":\"android\"}").toString(), BeanDeviceResponse.class));
        ActMain screen = MainScreen.open(null);
        // Cancelling the logout dialog must start no activity.
        assertNull(inDialog(screen, R.id.amm_btnMenuLogout, R.id.dl_btnCancel));
        // A one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity consumes it and cannot be asked twice.
        Intent[] next = new Intent[1];
        MainScreen.click(screen.findViewById(R.id.amm_btnMenuLogout));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dl_btnAccept));
        assertTrue(MainScreen.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(ActCloudSync.class.getName(), next[0].getComponent().getClassName());
        // By the time the hand-over intent is seen, the stored client must already be cleared.
        assertNull(NexusDao.INSTANCE.getClient());
    }
}
