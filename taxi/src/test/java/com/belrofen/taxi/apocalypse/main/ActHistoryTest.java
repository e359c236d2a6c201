/*
 * Seeds rides on the StandIn server, opens the home screen, follows the menu's history button into
 * ActHistory and reads its tabs. tab selects a tab by position and waits until that page's
 * fragment has a view whose list holds exactly one row; the tests then click or read that row. The
 * first test finishes one ride and books another for a future date. It checks the past ride's
 * detail layout, then opens the booking's detail and cancels it through the confirm dialog. The
 * second test books a ride with two destinations and checks that the row names the last one.
 */
package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.history.booking.view.ActBookingDetail;
import com.belrofen.taxi.apocalypse.activity.history.complete.view.ActCompleteDetail;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.history.history.view.ActHistory;
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryBooking;
import com.belrofen.taxi.apocalypse.activity.history.history.view.fragment.FragHistoryCompleted;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.StartRun;
import standin.Rides.Ride;
import standin.StandIn;

/** In the apocalypse flow: the menu's history lists a booking and a past ride in their tabs; the past ride's row opens its detail, the booking's detail cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActHistoryTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /** The list of the tab's page, once its page is shown and has answered with rows. */
    private static RecyclerView tab(ActHistory history, int position, Class<? extends Fragment> page) throws Exception {
        ((TabLayout) history.findViewById(R.id.ah_tabLayout)).getTabAt(position).select();
        // A one-element array lets the lambda below store the list it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(MainScreen.await(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.fh_recyclerView);
            // Each test seeds one entry per tab, so a count of 1 means the page has loaded its
            // answer; while the list is still empty the condition stays false.
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        }));
        assertTrue(list[0].getParent() == list[0].getRootView().findViewById(R.id.fh_swipeRefreshLayout));   // the list in the refresh container
        return list[0];
    }

    /**
     * Returns the view's top in window coordinates, so views with different parents can be
     * compared; getTop alone is relative to the parent.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void theHistoryListsABookingAndAPastRideAndTheBookingIsCancelled() throws Exception {
        String past = MainScreen.acceptedRide(standIn);
        // Finishing the accepted ride makes it the past ride read from tab 2. The booking's future
        // dateTime makes it the row read from tab 1.
        standIn.rides.step(past, "finish", null);
        Ride booked = standIn.rides.get(MainScreen.booking(standIn, "\"immediate\":false,\"dateTime\":\"2030-01-10T15:00:00-05:00\""));

        ActMain home = MainScreen.open(null);
        MainScreen.click(home.findViewById(R.id.amm_btnMenuHistory));
        ActHistory history = Robolectric.buildActivity(ActHistory.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The pager must start at or below the bottom of the tab strip, so the tabs do not cover
        // the list.
        assertTrue(history.findViewById(R.id.ah_viewPager).getTop() >= history.findViewById(R.id.ah_tabLayout).getBottom());
        // the past ride's row opens its detail: the driver's photo under the route's picture, the ride's id under the photo
        MainScreen.click(tab(history, 2, FragHistoryCompleted.class).getChildAt(0));
        ActCompleteDetail done = Robolectric.buildActivity(ActCompleteDetail.class, shadowOf(history).getNextStartedActivity()).setup().get();
        TextView shortId = done.findViewById(R.id.acd_txvId);
        assertEquals(standIn.rides.get(past).extra.get("shortId"), shortId.getText().toString());
        // Each layout check compares one view's top with the bottom (top plus height) of the view
        // that must lie above it.
        assertTrue(top(done.findViewById(R.id.acd_ivDriverPhoto)) >= top(done.findViewById(R.id.acd_hvServiceMap)) + done.findViewById(R.id.acd_hvServiceMap).getHeight());
        assertTrue(top(shortId) >= top(done.findViewById(R.id.acd_ivDriverPhoto)) + done.findViewById(R.id.acd_ivDriverPhoto).getHeight());
        // The same history activity is still held, so its booking tab can be selected directly
        // after the completed ride's detail.
        MainScreen.click(tab(history, 1, FragHistoryBooking.class).getChildAt(0));

        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ActBookingDetail.class.getName(), next.getComponent().getClassName());
        ActBookingDetail detail = Robolectric.buildActivity(ActBookingDetail.class, next).setup().get();
        assertEquals(booked.extra.get("shortId"), ((TextView) detail.findViewById(R.id.abd_txvTravelId)).getText().toString());
        MainScreen.click(detail.findViewById(R.id.abd_btnCancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        MainScreen.click(confirm.findViewById(R.id.dbc_btnAccept));

        // The cancel is only checked once the detail screen is finishing; after that, the ride's
        // state on the StandIn server must read "cancelled".
        assertTrue(MainScreen.await(detail::isFinishing));
        assertEquals("cancelled", booked.state);
    }

    /** A booking with two stops: its row in the history shows where the ride ends, the last stop. */
    @Test
    public void aBookingWithTwoStopsShowsItsLastStop() throws Exception {
        // An origin and two destinations in the offer JSON; the booking row must show the second,
        // Larcomar, not the first.
        String stops = "\"origin\":{\"latitude\":-12.0464,\"longitude\":-77.0428,\"mainText\":\"Plaza Mayor\"},"
                + "\"destinations\":[{\"latitude\":-12.1211,\"longitude\":-77.0297,\"mainText\":\"Parque Kennedy\"},"
                + "{\"latitude\":-12.1318,\"longitude\":-77.0304,\"mainText\":\"Larcomar\"}]";
        // An offer is requested first, and the referenceId of its first offer is what the booking
        // request names.
        String reference = MainScreen.post(standIn, "v1/offer", "{\"clientId\":\"" + MainScreen.CLIENT + "\"," + stops + "}")
                .getAsJsonArray("offers").get(0).getAsJsonObject().get("referenceId").getAsString();
        MainScreen.post(standIn, "v1/booking", "{\"clientId\":\"" + MainScreen.CLIENT + "\",\"referenceId\":\"" + reference
                + "\",\"immediate\":false,\"dateTime\":\"2030-01-10T15:00:00-05:00\"}");

        ActMain home = MainScreen.open(null);
        MainScreen.click(home.findViewById(R.id.amm_btnMenuHistory));
        ActHistory history = Robolectric.buildActivity(ActHistory.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View row = tab(history, 1, FragHistoryBooking.class).getChildAt(0);
        assertEquals("Larcomar", ((TextView) row.findViewById(R.id.ihb_txvServiceDestinationMain)).getText().toString());
    }
}
