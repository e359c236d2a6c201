/*
 * Robolectric tests drive the ActMain home from a priced route to a booked ride, checking what the
 * StandIn server records. Each test gets its own StandIn from setUp and releases it in tearDown.
 * It opens the home, asks for an offer with MainScreen.requestOffer, waits for the fare panel to
 * fill, then confirms and reads standIn.rides: the ride's state, its request JSON or its quote.
 * Robolectric does not run the child screens (ActPayment, ActCourier, ActPassenger, ActCostCenter,
 * ActDynamic). The test reads each intent the home started for a result and hands back a result
 * with receiveResult, sometimes after building the child activity itself to produce that result.
 */
package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.google.android.material.textfield.TextInputLayout;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainOfferInfo;
import com.belrofen.taxi.apocalypse.activity.costcenter.view.ActCostCenter;
import com.belrofen.taxi.apocalypse.activity.courier.detail.view.ActCourier;
import com.belrofen.taxi.apocalypse.activity.dynamic.view.ActDynamic;
import com.belrofen.taxi.apocalypse.activity.passenger.view.ActPassenger;
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo;
import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.bean.BeanMapper;
import standin.Rides.Ride;
import standin.StandIn;
import nexus.client.logic.model.room.NexusDao;

/**
 * In the apocalypse home: the route's offer comes back into the fare panel, confirming books
 * the ride and shows the driver search, whose cancel cancels the ride on the server, or the ride a driver takes is stored; a delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActMainRideRequestTest {
    /**
     * The server every test runs against, assigned fresh in setUp; the tests read its rides and
     * its seed data directly.
     */
    private StandIn standIn;

    /**
     * Runs before each test, so no test sees another's rides or screen.
     */
    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    /**
     * JUnit runs this after each test whether it passed or failed, so a failed assertion still
     * stops the server.
     */
    @After public void tearDown() { MainScreen.stop(standIn); }

    /** The home's panels that show (one at a time: each starts hidden until its show()). */
    private static List<Integer> panels(ActMain screen) {
        // Checks the six panel ids in a fixed order and keeps those exactly VISIBLE; INVISIBLE and
        // GONE both count as hidden. Comparing the result with a one-element list, as the tests
        // do, asserts that this panel alone is showing.
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[] {R.id.amc_viewMainRecent, R.id.amc_viewMainAddress, R.id.amc_viewMainAddressValidate,
                R.id.amc_viewMainOfferInfo, R.id.amc_viewMainDriverSearch, R.id.amc_viewMainService})
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        return shown;
    }

    @Test
    public void offerIsShownBookedAndTheSearchCancelled() throws Exception {
        // A freshly opened home shows only the recent-places panel.
        ActMain screen = MainScreen.open(null);
        assertEquals(List.of(R.id.amc_viewMainRecent), panels(screen));
        MainScreen.requestOffer(screen);

        View panel = screen.findViewById(R.id.amc_viewMainOfferInfo);
        View confirm = screen.findViewById(R.id.vmoi_btnConfirm);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        // All three conditions must hold together, so the payment text read next belongs to a
        // loaded offer and not to a panel still loading.
        assertTrue(MainScreen.await(() -> panel.getVisibility() == View.VISIBLE && offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        String payment = ((TextView) screen.findViewById(R.id.vmoi_txvPaymentType)).getText().toString();
        // contains rather than equals lets the label carry text around the name of the seed's
        // first payment type.
        assertTrue(payment, payment.contains(standIn.seed.array("paymentTypes").get(0).getAsJsonObject().get("name").getAsString()));
        assertEquals(List.of(R.id.amc_viewMainOfferInfo), panels(screen));

        // Looked up before the click so the waits below can test its visibility without searching
        // again.
        View search = screen.findViewById(R.id.amc_viewMainDriverSearch);
        MainScreen.click(confirm);
        assertTrue(MainScreen.await(() -> search.getVisibility() == View.VISIBLE));
        // The list is fetched once; the state check after the cancel reads the same Ride object,
        // so the test expects the server to update that object in place.
        List<Ride> rides = standIn.rides.of("taxi", MainScreen.CLIENT);
        assertEquals(1, rides.size());
        assertEquals("search", rides.get(0).state);
        assertEquals(List.of(R.id.amc_viewMainDriverSearch), panels(screen));

        // Cancel asks first; only the dialog's yes button, clicked next, cancels the ride on the
        // server.
        MainScreen.click(screen.findViewById(R.id.vmds_btnCancel));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dta_btnYes));
        assertTrue(MainScreen.await(() -> search.getVisibility() != View.VISIBLE));
        assertEquals("cancelled", rides.get(0).state);
        // Once the ride is cancelled, the home returns to the recent-places panel alone.
        assertEquals(List.of(R.id.amc_viewMainRecent), panels(screen));
    }

    /** The booked ride that a driver takes is stored, and its panel replaces the search. */
    @Test
    public void theTakenRideIsStoredAndShown() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", MainScreen.CLIENT).isEmpty()));
        String id = standIn.rides.of("taxi", MainScreen.CLIENT).get(0).id;
        // Acting as the driver, the server moves the ride to accepted; the home must then switch
        // to the service panel by itself.
        standIn.rides.step(id, "accept", null);
        assertTrue(MainScreen.await(() -> panels(screen).equals(List.of(R.id.amc_viewMainService))));
        // The home stores the accepted ride locally under the same id the server gave it.
        assertEquals(id, NexusDao.INSTANCE.getService().getId());
    }

    @Test
    public void thePaymentRowAsksTheOfferAgainForTheChosenPayment() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));

        // The payment row starts ActPayment for a result; Robolectric records the intent without
        // running the screen.
        MainScreen.click(screen.findViewById(R.id.vmoi_viewPayment));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActPayment.class.getName(), picker.getComponent().getClassName());
        // The default 0 passed to getIntExtra makes a missing PaymentFlow extra fail this check.
        assertEquals(1, picker.getIntExtra("PaymentFlow", 0));
        // The test answers for ActPayment with payment id 7 and expects the offer to be asked
        // again, its label then naming a card.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PaymentId", 7));

        TextView payment = screen.findViewById(R.id.vmoi_txvPaymentType);
        assertTrue(MainScreen.await(() -> payment.getText().toString().contains("Tarjeta")));
    }

    /** A delivery offer asks the receiver and the package (ActCourier) before it books, and the booking carries them. */
    @Test
    public void aDeliveryAsksThePackageBeforeBooking() throws Exception {
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        // More than three offers, so that position 3, clicked below, exists.
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 3
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        // the list laid out as on a phone's screen
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null.
        offers.layout(0, 0, 1080, 1920);
        MainScreen.click(offers.findViewHolderForAdapterPosition(3).itemView); // "Envío", the delivery type
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        // With the delivery type chosen, confirming does not book yet: it starts ActCourier for a
        // result.
        Intent courier = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActCourier.class.getName(), courier.getComponent().getClassName());
        BeanBookingCourierInfo info = new BeanBookingCourierInfo("912345678", "51", "Rosa", true, "Un libro");
        // The courier details go back as JSON under CourierInfo, the way ActCourier would return
        // them.
        shadowOf(screen).receiveResult(courier, Activity.RESULT_OK,
                new Intent().putExtra("CourierInfo", BeanMapper.INSTANCE.toJson(info, false)));

        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", MainScreen.CLIENT).isEmpty()));
        Ride ride = standIn.rides.of("taxi", MainScreen.CLIENT).get(0);
        // The booking request carries the package text and the receiver's first name passed to
        // BeanBookingCourierInfo above.
        assertEquals("Un libro", ride.request.getAsJsonObject("courierInfo").get("packageInfo").getAsString());
        assertEquals("Rosa", ride.request.getAsJsonObject("courierInfo").get("firstName").getAsString());
    }

    /**
     * The fare panel's "other person" row asks for the passenger (ActPassenger's visitor form,
     * which refuses a blank name), and the booking carries that passenger; the next ride's panel starts without them.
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
        // The test builds and sets up ActPassenger from the intent the home started, because
        // Robolectric never launches it.
        ActPassenger passenger = Robolectric.buildActivity(ActPassenger.class, asked).setup().get();
        assertTrue(MainScreen.await(() -> passenger.findViewById(R.id.fpv_btnConfirm) != null));
        // Confirming with the name still blank must be refused with the name-error dialog.
        MainScreen.click(passenger.findViewById(R.id.fpv_btnConfirm));
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage);
        assertEquals(passenger.getString(R.string.str_passenger_name_error), refusal.getText().toString());
        // The dialog is dismissed so it stays out of the way of the second confirm.
        ShadowDialog.getLatestDialog().dismiss();

        ((TextInputLayout) passenger.findViewById(R.id.fpv_tilName)).getEditText().setText("Rosa Paz");
        ((TextInputLayout) passenger.findViewById(R.id.fpv_tilNumber)).getEditText().setText("912345678");
        MainScreen.click(passenger.findViewById(R.id.fpv_btnConfirm));
        // A valid name and number make the form finish itself.
        assertTrue(passenger.isFinishing());
        // The form's own result code and data are forwarded to the home unchanged.
        shadowOf(screen).receiveResult(asked, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", MainScreen.CLIENT).isEmpty()));
        JsonObject other = standIn.rides.of("taxi", MainScreen.CLIENT).get(0).request.getAsJsonObject("forOtherUser");
        assertEquals("Rosa Paz", other.get("firstName").getAsString());
        assertEquals("912345678", other.get("cellphone").getAsString());
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainDriverSearch).getVisibility() == View.VISIBLE));
        // After booking, the offer panel no longer holds the visitor, so the next ride starts for
        // the client.
        assertNull(((ViewMainOfferInfo) screen.findViewById(R.id.amc_viewMainOfferInfo)).getOtherUser());
    }

    /**
     * A company's member paying with its credit (106) gets the cost-centre and company-data
     * rows; another centre is picked (ActCostCenter), the booking waits for the company's required
     * field (ActDynamic's answer), then carries both.
     */
    @Test
    public void aCorporateRideCarriesItsCostCentreAndFields() throws Exception {
        // Signs up a company member; the returned client id is the key for that member's rides.
        String client = MainScreen.member(standIn);
        ActMain screen = corporateOffer();
        MainScreen.click(screen.findViewById(R.id.vmoi_viewCostCenter));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActCostCenter.class.getName(), asked.getComponent().getClassName());
        ActCostCenter centres = Robolectric.buildActivity(ActCostCenter.class, asked).setup().get();
        RecyclerView list = centres.findViewById(R.id.acc_recyclerView);
        // The member's company offers two cost centres; the second one, position 1, is picked.
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        MainScreen.click(list.findViewHolderForAdapterPosition(1).itemView);
        MainScreen.click(centres.findViewById(R.id.acc_btnConfirm));
        assertTrue(centres.isFinishing());
        // The centre list's result goes back to the home as if ActCostCenter had returned
        // normally.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(centres).getResultIntent());

        // The company's "Motivo del viaje" is required: confirming first is refused.
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        // No ride is booked; the refusal shows only as this toast.
        assertEquals(screen.getString(R.string.str_offer_info_dynamic_fields_error), ShadowToast.getTextOfLatestToast());
        fields(screen);
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", client).isEmpty()));
        JsonObject request = standIn.rides.of("taxi", client).get(0).request;
        // 12 is the id the home sent for the centre picked at position 1.
        assertEquals(12, request.get("cost_center_id").getAsInt());
        // The required field's value arrives from the helper's DynamicFields answer.
        assertEquals("Visita a planta", request.getAsJsonArray("dynamicFields").get(0).getAsJsonObject().get("value").getAsString());
    }

    /** The company-data row opened again shows the project picked before (its code 2) by its name. */
    @Test
    public void theCompanyDataShowsThePickedProjectByName() throws Exception {
        MainScreen.member(standIn);
        ActMain screen = corporateOffer();
        MainScreen.click(screen.findViewById(R.id.vmoi_viewDataRequired));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The first answer stores two fields; field 22 holds the project's code as the string "2".
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("DynamicFields", "[{\"id\":21,\"value\":\"Visita\"},{\"id\":22,\"value\":\"2\"}]"));
        MainScreen.click(screen.findViewById(R.id.vmoi_viewDataRequired));
        // A second click starts ActDynamic again; the test builds it from that new intent to see
        // what the home passed along.
        ActDynamic fields = Robolectric.buildActivity(ActDynamic.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = fields.findViewById(R.id.ad_rvDynamic);
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 must show the project's name, Sur, not the stored code.
        assertEquals("Sur", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.idc_acSpinner)).getText().toString());
    }

    /** The fare panel of a company's member (MainScreen.member): the company's credit (106) is the offer's payment, none picked. */
    private ActMain corporateOffer() throws Exception {
        // The cost-centre row appears only for a member paying with company credit, so the test
        // waits for it as well as for loading to end.
        ActMain screen = MainScreen.open(null);
        MainScreen.requestOffer(screen);
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.vmoi_viewCostCenter).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        return screen;
    }

    /** The company-data row: ActDynamic opens, and its answer (the required field given) goes back. */
    private static void fields(ActMain screen) {
        // Used by two tests to answer the required field, id 21, before confirming.
        MainScreen.click(screen.findViewById(R.id.vmoi_viewDataRequired));
        Intent fields = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActDynamic.class.getName(), fields.getComponent().getClassName());
        // The answer is a JSON array of id/value pairs, the shape ActDynamic would return.
        shadowOf(screen).receiveResult(fields, Activity.RESULT_OK, new Intent().putExtra("DynamicFields", "[{\"id\":21,\"value\":\"Visita a planta\"}]"));
    }

    /**
     * The company's member books for later on the schedule row: this minute is refused as too
     * soon; the same time tomorrow, picked on the calendar, asks the offer again for that time, and
     * confirming books a reservation, after which the panel is back to an immediate ride.
     */
    @Test
    public void aCorporateRideIsBookedForTomorrow() throws Exception {
        // These configuration rows bound a reservation to between 30 minutes and 4320 minutes
        // (three days) ahead.
        String client = MainScreen.member(standIn);
        // the masters that sign-in stores: half an hour ahead at least, three days at most
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Arrays.asList(
                new RoomConfiguration("MOBILE_MINUTES_RESERVE", "30"), new RoomConfiguration("TIME_MAX_REQUEST_BOOKING", "4320")));
        // The finally block deletes every configuration row, even when an assertion fails, so the
        // bounds do not reach later tests.
        try {
            ActMain screen = corporateOffer();
            MainScreen.click(screen.findViewById(R.id.vmoi_viewSchedule));
            Dialog schedule = ShadowDialog.getLatestDialog();
            // this very minute, today: too soon
            Calendar tomorrow = Calendar.getInstance();
            MainScreen.click(schedule.findViewById(R.id.ds_cardTime));
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(tomorrow.get(Calendar.HOUR_OF_DAY), tomorrow.get(Calendar.MINUTE));
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainScreen.click(schedule.findViewById(R.id.ds_btnAccept));
            // Accepting that time is refused with the too-soon toast, and the schedule dialog
            // stays open.
            assertEquals(screen.getString(R.string.str_offer_info_reserve_time_min), ShadowToast.getTextOfLatestToast());
            MainScreen.click(schedule.findViewById(R.id.ds_cardDate));
            DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Adding one day puts the slot about 1440 minutes ahead, inside the 30 to 4320 window.
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
            day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The current offer is captured so that offeredAgain can tell whether accepting the
            // schedule asked for a new one.
            Object before = MainScreen.offer(screen);
            MainScreen.click(schedule.findViewById(R.id.ds_btnAccept));
            // This time the dialog closes because the time is valid.
            assertFalse(schedule.isShowing());
            assertTrue(MainScreen.offeredAgain(screen, before));
            // The company's required field is still needed before a scheduled ride can be
            // confirmed.
            fields(screen);
            MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));

            assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", client).isEmpty() && standIn.rides.of("taxi", client).get(0).extra.get("quote") != null));
            JsonObject request = standIn.rides.of("taxi", client).get(0).request;
            // A scheduled ride is booked with immediate set to false.
            assertFalse(request.get("immediate").getAsBoolean());
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The request's dateTime is expected in UTC, so the date is formatted in UTC; near
            // midnight the UTC date may differ from the local one.
            assertTrue(request.get("dateTime").getAsString(), request.get("dateTime").getAsString().startsWith(utc.format(tomorrow.getTime())));
            // booked on the offer asked for that time
            JsonObject quote = (JsonObject) standIn.rides.of("taxi", client).get(0).extra.get("quote");
            // The quote the ride was booked on must be for the same day, proving the offer was
            // asked again for that time.
            assertTrue(quote.get("dateTimeService").getAsString().startsWith(utc.format(tomorrow.getTime())));
            // booked, the panel forgets the time: the next ride is asked for now
            assertTrue(MainScreen.await(() -> screen.getString(R.string.str_offer_info_confirm)
                    .equals(((TextView) screen.findViewById(R.id.vmoi_btnConfirm)).getText().toString())));
        } finally {
            NexusDatabase.Companion.getDatabase().DaoConfiguration().deleteAll();
        }
    }

    /** The schedule row's date and time pickers, open as the home is re-created (a rotation), close with it. */
    @Test
    public void theSchedulePickersCloseWhenTheHomeIsRecreated() {
        // setup() takes the home through create, start and resume; setSchedule(true, null) then
        // opens the schedule dialog directly.
        ActivityController<ActMain> home = Robolectric.buildActivity(ActMain.class).setup();
        home.get().setSchedule(true, null);
        Dialog schedule = ShadowDialog.getLatestDialog();
        // Both pickers are opened before the re-creation.
        MainScreen.click(schedule.findViewById(R.id.ds_cardDate));
        MainScreen.click(schedule.findViewById(R.id.ds_cardTime));

        home.recreate();
        // Runs the main thread's pending work so the re-created home is settled before its
        // fragments are checked.
        ShadowLooper.idleMainLooper();
        // The test expects no fragment tagged date or time to survive the re-creation.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("date"));
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("time"));
    }
}
