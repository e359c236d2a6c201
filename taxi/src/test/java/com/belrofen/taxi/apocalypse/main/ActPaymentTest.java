package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.payment.card.view.ActCard;
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import standin.StandIn;
import start.StartRun;

/**
 * The home menu's payment methods list the types; a card typed in "add card" is refused by the gateway.
 * The gateway is called through Retrofit, which hands its callbacks to the main thread only on Dalvik (as VerifyPhoneTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class, instrumentedPackages = {"retrofit2"})
public class ActPaymentTest {
    // Started by MainScreen.start in setUp and stopped in tearDown; its url also serves as the
    // base of the gateway address.
    private StandIn standIn;
    // The JVM's own java.vm.name, kept so tearDown can put it back and later tests in the same JVM
    // do not see "Dalvik".
    private String vmName;

    @Before public void setUp() throws Exception {
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        standIn = MainScreen.start();
        // the gateway's url, as the configuration that the sign-in stores gives it
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("CULQI_URL", standIn.url() + "/stand-in/gateway")));
    }
    @After public void tearDown() {
        System.setProperty("java.vm.name", vmName);
        MainScreen.stop(standIn);
    }

    // Writes into the EditText held by the TextInputLayout with that id; the cast fails if the id
    // names any other view.
    private static void type(ActCard screen, int field, String text) {
        ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void theTypesAreListedAndATypedCardIsRefused() throws Exception {
        MainScreen.signUp(standIn);
        ActMain home = MainScreen.open(null);
        home.findViewById(R.id.amm_btnMenuPayment).performClick();
        // Robolectric only records the started intent, so the test builds the payment screen from
        // it by hand.
        ActPayment payment = Robolectric.buildActivity(ActPayment.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = payment.findViewById(R.id.ap_rvPayment);
        // The list fills after its data arrives, so the item count is polled until it reaches two.
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Efectivo", ((TextView) list.getChildAt(0).findViewById(R.id.ip_txvName)).getText().toString());

        View addCard = payment.findViewById(R.id.ap_btnAddCard);
        assertEquals(View.VISIBLE, addCard.getVisibility());
        MainScreen.click(addCard);
        Intent opened = shadowOf(payment).getNextStartedActivity();
        // The card form is likewise built from the intent recorded when add-card was clicked.
        ActCard card = Robolectric.buildActivity(ActCard.class, opened).setup().get();
        type(card, R.id.ac_txvNumber, "4111111111111111");
        type(card, R.id.ac_txvCvv, "123");
        type(card, R.id.ac_txvExpire, "1230");
        type(card, R.id.ac_txvDocument, "45678912");
        type(card, R.id.ac_txvNameOwner, "Lucia");
        type(card, R.id.ac_txvLastNameOwner, "Quispe");
        // the form's fields and its button one under another
        int[] form = {R.id.ac_txvNumber, R.id.ac_txvExpire, R.id.ac_txvCvv, R.id.ac_txvDocument, R.id.ac_txvNameOwner, R.id.ac_txvLastNameOwner, R.id.ac_btnSendCard};
        // The check walks neighbouring pairs, so seven views give six comparisons, each requiring
        // a view's top to be at or below the previous view's bottom. The array follows screen
        // order (expiry before CVV), not typing order.
        for (int i = 1; i < form.length; i++) assertTrue(card.findViewById(form[i]).getTop() >= card.findViewById(form[i - 1]).getBottom());
        MainScreen.click(card.findViewById(R.id.ac_btnSendCard));
        // The send reaches the gateway asynchronously, so the test waits for the refusal dialog to
        // appear.
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("No se pudo obtener información del servidor. Intenta nuevamente más tarde.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage)).getText().toString());
    }

    /** An expiry of only the month (no year typed yet) is refused by the form with its message. */
    @Test
    public void anExpiryWithoutItsYearIsRefused() throws Exception {
        // This test uses no sign-in and no home screen; a plain intent is enough for the form's
        // own check.
        ActCard card = Robolectric.buildActivity(ActCard.class,
                new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ActCard.class)).setup().get();
        type(card, R.id.ac_txvNumber, "4111111111111111");
        type(card, R.id.ac_txvCvv, "123");
        type(card, R.id.ac_txvExpire, "12");
        MainScreen.click(card.findViewById(R.id.ac_btnSendCard));
        // There is no wait here: the refusal is already showing when the click returns.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The message comes from the nexus.client.logic resources, not from the app's R.
        assertEquals(card.getString(nexus.client.logic.R.string.str_card_expire_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage)).getText().toString());
    }
}
