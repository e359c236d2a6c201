package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.promo.view.ActPromo;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import nexus.client.logic.model.bean.promo.BeanPromo;
import nexus.client.logic.model.room.NexusDao;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.bean.BeanMapper;
import standin.Rides;
import standin.StandIn;

/** The home greets the client; its menu's promotions list the client's codes; an unknown code is refused, a known one is added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActPromoTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /**
     * The code goes into the field's inner EditText; MainScreen.click idles two seconds first, so
     * the screen's one-second tap guard cannot drop the add.
     */
    private static void add(ActPromo screen, String code) {
        ((TextInputLayout) screen.findViewById(R.id.ap_promo)).getEditText().setText(code);
        MainScreen.click(screen.findViewById(R.id.ap_btnAdd));
    }

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneIsListed() throws Exception {
        MainScreen.signUp(standIn);
        ActMain home = MainScreen.open(null);
        assertEquals("Hola, Lucia", ((TextView) home.findViewById(R.id.vmr_txvWelcome)).getText().toString());
        home.findViewById(R.id.amm_btnMenuPromos).performClick();
        // Under Robolectric the started activity is only recorded, so the test builds ActPromo
        // itself from the captured intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActPromo screen = Robolectric.buildActivity(ActPromo.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.ap_rvPromo);

        add(screen, "NOEXISTE");
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("El código promocional no existe", ((TextView) refusal.findViewById(R.id.de_txvMessage)).getText().toString());
        refusal.dismiss();

        add(screen, "VERANO5");
        // A count of exactly 1 shows that the refused code never entered the list.
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 1));
        TextView code = list.getChildAt(0).findViewById(R.id.ip_txvDescription);
        assertEquals("VERANO5", code.getText().toString());
    }

    /** On a ride: the fare panel's promotion button opens the client's codes; the one picked asks the offer again with it, and the ride is booked on that offer, at its price. */
    @Test
    public void aPickedCodeGoesWithTheBookedOffer() throws Exception {
        MainScreen.signUp(standIn);
        String client = NexusDao.INSTANCE.getClient().getId();
        ActMain home = MainScreen.open(null);
        MainScreen.requestOffer(home);
        RecyclerView offers = home.findViewById(R.id.vmoib_rvTypeService);
        // Offers must be listed and the loading overlay gone before the promotion button's
        // visibility means anything.
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && home.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vmoi_fabPromo).getVisibility());
        // no code: one price, no struck copy; the code's price shows it
        assertEquals(View.GONE, offers.getChildAt(0).findViewById(R.id.ist_txvServicePriceUndiscounted).getVisibility());
        MainScreen.click(home.findViewById(R.id.vmoi_fabPromo));
        // The promotions screen is started for a result here; the test checks that PromoFlow was
        // set to 1, since 0 is only the default when the extra is absent.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(1, asked.getIntExtra("PromoFlow", 0));
        ActPromo screen = Robolectric.buildActivity(ActPromo.class, asked).setup().get();
        RecyclerView list = screen.findViewById(R.id.ap_rvPromo);
        add(screen, "VERANO5");
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 1));
        // Tapping the row finishes the screen with a result whose Promo extra is the promotion as
        // JSON; its id is kept to match the booking.
        MainScreen.click(list.getChildAt(0));
        assertTrue(screen.isFinishing());
        String promo = BeanMapper.INSTANCE.fromJson(shadowOf(screen).getResultIntent().getStringExtra("Promo"), BeanPromo.class).getId();

        // offeredAgain compares by identity, so only a newly fetched offer object proves the quote
        // was asked again.
        Object before = MainScreen.offer(home);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(MainScreen.offeredAgain(home, before));
        // After the new quote the struck-out undiscounted price shows, unlike before the code.
        assertEquals(View.VISIBLE, offers.getChildAt(0).findViewById(R.id.ist_txvServicePriceUndiscounted).getVisibility());
        // a finger's tap reaches only a clickable button
        assertTrue(home.findViewById(R.id.vmoi_btnConfirm).isClickable());
        MainScreen.click(home.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", client).isEmpty() && standIn.rides.of("taxi", client).get(0).extra.get("quote") != null));
        JsonObject quote = (JsonObject) standIn.rides.of("taxi", client).get(0).extra.get("quote");
        assertEquals(promo, quote.get("promotionalCodeId").getAsString());
        Rides.Ride ride = standIn.rides.of("taxi", client).get(0);   // booked at the offer's price, S/ 5 off
        assertTrue(MainScreen.await(() -> ride.extra.containsKey("fareUndiscounted")));
        // For example, a fareUndiscounted of 20.0 requires a fare of 15.0; the 0.005 delta absorbs
        // floating-point error.
        assertEquals((Double) ride.extra.get("fareUndiscounted") - 5, ride.fare, 0.005);
    }
}
