package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.courier.detail.view.ActCourier;
import com.belrofen.taxi.apocalypse.activity.passenger.view.ActPassenger;
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.bean.BeanMapper;
import standin.Rides.Ride;
import standin.StandIn;

/**
 * J12/J13 in the apocalypse home: the route's offer comes back into the fare panel, confirming books
 * the ride and shows the driver search, whose cancel cancels the ride on the server; J20: a delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActMainRideRequestTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /** The home's panels that show (one at a time: each starts hidden until its show()). */
    private static List<Integer> panels(ActMain screen) {
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[] {R.id.amc_viewMainRecent, R.id.amc_viewMainAddress, R.id.amc_viewMainAddressValidate,
                R.id.amc_viewMainOfferInfo, R.id.amc_viewMainDriverSearch, R.id.amc_viewMainService})
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        return shown;
    }

    @Test
    public void offerIsShownBookedAndTheSearchCancelled() throws Exception {
        ActMain screen = MainScreen.open(null);
        assertEquals(List.of(R.id.amc_viewMainRecent), panels(screen));
        MainScreen.requestOffer(screen);

        View panel = screen.findViewById(R.id.amc_viewMainOfferInfo);
        View confirm = screen.findViewById(R.id.vmoi_btnConfirm);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> panel.getVisibility() == View.VISIBLE && offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        String payment = ((TextView) screen.findViewById(R.id.vmoi_txvPaymentType)).getText().toString();
        assertTrue(payment, payment.contains(standIn.seed.array("paymentTypes").get(0).getAsJsonObject().get("name").getAsString()));
        assertEquals(List.of(R.id.amc_viewMainOfferInfo), panels(screen));

        View search = screen.findViewById(R.id.amc_viewMainDriverSearch);
        MainScreen.click(confirm);
        assertTrue(MainScreen.await(() -> search.getVisibility() == View.VISIBLE));
        List<Ride> rides = standIn.rides.of("taxi", MainScreen.CLIENT);
        assertEquals(1, rides.size());
        assertEquals("search", rides.get(0).state);
        assertEquals(List.of(R.id.amc_viewMainDriverSearch), panels(screen));

        MainScreen.click(screen.findViewById(R.id.vmds_btnCancel));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dta_btnYes));
        assertTrue(MainScreen.await(() -> search.getVisibility() != View.VISIBLE));
        assertEquals("cancelled", rides.get(0).state);
        assertEquals(List.of(R.id.amc_viewMainRecent), panels(screen));
    }

    @Test
    public void thePaymentRowAsksTheOfferAgainForTheChosenPayment() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));

        MainScreen.click(screen.findViewById(R.id.vmoi_viewPayment));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActPayment.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("PaymentFlow", 0));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PaymentId", 7));

        TextView payment = screen.findViewById(R.id.vmoi_txvPaymentType);
        assertTrue(MainScreen.await(() -> payment.getText().toString().contains("Tarjeta")));
    }

    /** J20: a delivery offer asks the receiver and the package (ActCourier) before it books, and the booking carries them. */
    @Test
    public void aDeliveryAsksThePackageBeforeBooking() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 3
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        // the list laid out as on a phone's screen
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 1080, 1920);
        MainScreen.click(offers.findViewHolderForAdapterPosition(3).itemView); // "Envío", the delivery type
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        Intent courier = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActCourier.class.getName(), courier.getComponent().getClassName());
        BeanBookingCourierInfo info = new BeanBookingCourierInfo("912345678", "51", "Rosa", true, "Un libro");
        shadowOf(screen).receiveResult(courier, Activity.RESULT_OK,
                new Intent().putExtra("CourierInfo", BeanMapper.INSTANCE.toJson(info, false)));

        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", MainScreen.CLIENT).isEmpty()));
        Ride ride = standIn.rides.of("taxi", MainScreen.CLIENT).get(0);
        assertEquals("Un libro", ride.request.getAsJsonObject("courierInfo").get("packageInfo").getAsString());
        assertEquals("Rosa", ride.request.getAsJsonObject("courierInfo").get("firstName").getAsString());
    }

    /**
     * J16: the fare panel's "other person" row asks for the passenger (ActPassenger's visitor form,
     * which refuses a blank name), and the booking carries that passenger.
     */
    @Test
    public void aRideForAVisitorCarriesThePassenger() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        MainScreen.click(screen.findViewById(R.id.vmoi_viewOtherPerson));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActPassenger.class.getName(), asked.getComponent().getClassName());
        ActPassenger passenger = Robolectric.buildActivity(ActPassenger.class, asked).setup().get();
        assertTrue(MainScreen.await(() -> passenger.findViewById(R.id.fpv_btnConfirm) != null));
        MainScreen.click(passenger.findViewById(R.id.fpv_btnConfirm));
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage);
        assertEquals(passenger.getString(R.string.str_passenger_name_error), refusal.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextInputLayout) passenger.findViewById(R.id.fpv_tilName)).getEditText().setText("Rosa Paz");
        ((TextInputLayout) passenger.findViewById(R.id.fpv_tilNumber)).getEditText().setText("912345678");
        MainScreen.click(passenger.findViewById(R.id.fpv_btnConfirm));
        assertTrue(passenger.isFinishing());
        shadowOf(screen).receiveResult(asked, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", MainScreen.CLIENT).isEmpty()));
        com.google.gson.JsonObject other = standIn.rides.of("taxi", MainScreen.CLIENT).get(0).request.getAsJsonObject("forOtherUser");
        assertEquals("Rosa Paz", other.get("firstName").getAsString());
        assertEquals("912345678", other.get("cellphone").getAsString());
    }
}
