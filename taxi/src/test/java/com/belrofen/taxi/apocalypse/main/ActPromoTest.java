package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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

import pe.com.dorravio.NexApplication;
import standin.StandIn;

/** J21: the home menu's promotions list the client's codes; an unknown code is refused, a known one is added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActPromoTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    private static void add(ActPromo screen, String code) {
        ((TextInputLayout) screen.findViewById(R.id.ap_promo)).getEditText().setText(code);
        MainScreen.click(screen.findViewById(R.id.ap_btnAdd));
    }

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneIsListed() throws Exception {
        MainScreen.signUp(standIn);
        ActMain home = MainScreen.open(null);
        home.findViewById(R.id.amm_btnMenuPromos).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActPromo screen = Robolectric.buildActivity(ActPromo.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.ap_rvPromo);

        add(screen, "NOEXISTE");
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("El código promocional no existe", ((TextView) refusal.findViewById(R.id.de_txvMessage)).getText().toString());
        refusal.dismiss();

        add(screen, "VERANO5");
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 1));
        TextView code = list.getChildAt(0).findViewById(R.id.ip_txvDescription);
        assertEquals("VERANO5", code.getText().toString());
    }
}
