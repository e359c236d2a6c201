package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.chat.view.ActChat;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment;
import com.belrofen.taxi.apocalypse.activity.rate.view.ActRate;
import com.belrofen.taxi.apocalypse.broadcast.BroadcastMessage;
import com.belrofen.taxi.apocalypse.service.ongoing.service.OngoingService;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RatingBar;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;

import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse;
import nexus.client.logic.model.push.BeanPushFirebase;
import pe.com.dorravio.bean.BeanMapper;
import org.robolectric.shadows.ShadowLooper;
import nexus.client.logic.model.room.NexusDao;
import standin.Rides.Ride;
import standin.StandIn;
import start.StartRun;

/**
 * In the apocalypse home: a ride push opens the home on its ride, whose panel shows the driver;
 * the panel's cancel asks the reasons and cancels the ride with the chosen one. Its message row opens the chat, which shows the driver's line pushed while it is open;
 * the panel follows the driver's steps by the ride's poll; it calls the driver and shares the trip; it changes the payment; the finished ride is rated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActMainRideTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    @Test
    public void aRidePushShowsTheRideThatIsThenCancelledWithAReason() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        Intent push = new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id);
        ActMain screen = MainScreen.open(push);

        View panel = screen.findViewById(R.id.amc_viewMainService);
        assertTrue(MainScreen.await(() -> panel.getVisibility() == View.VISIBLE));
        assertEquals(id, NexusDao.INSTANCE.getService().getId());
        String driver = ((TextView) screen.findViewById(R.id.vms_txvDriverName)).getText().toString();
        assertTrue(driver, driver.startsWith(ride.driver.get("name").getAsString().split(" ")[0]));

        MainScreen.click(screen.findViewById(R.id.vms_btnCancel));
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.dc_rvReasons);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        // cancel with no reason chosen: the dialog asks for one and the ride goes on
        MainScreen.click(reasons.findViewById(R.id.dc_btnCancel));
        assertEquals(screen.getString(R.string.str_cancel_motive_reason_selected), ShadowToast.getTextOfLatestToast());
        assertEquals("accepted", ride.state);
        MainScreen.click(list.getChildAt(0));
        MainScreen.click(reasons.findViewById(R.id.dc_btnCancel));

        assertTrue(MainScreen.await(() -> panel.getVisibility() != View.VISIBLE));
        assertEquals("cancelled", ride.state);
        assertTrue(String.valueOf(ride.extra.get("cancelReason")).length() > 0);
        assertNull(NexusDao.INSTANCE.getService());
    }

    /** A reason chosen and left by 'No' is not kept: the reasons asked again show none chosen, and Cancel asks for one. */
    @Test
    public void aReasonLeftByNoIsNotSentWhenTheReasonsComeBack() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        ActMain screen = ridePanel(id);
        MainScreen.click(screen.findViewById(R.id.vms_btnCancel));
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.dc_rvReasons);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        MainScreen.click(list.getChildAt(0));
        MainScreen.click(reasons.findViewById(R.id.dc_btnNo));
        MainScreen.click(screen.findViewById(R.id.vms_btnCancel));
        assertTrue(MainScreen.await(() -> reasons.isShowing()));
        MainScreen.click(reasons.findViewById(R.id.dc_btnCancel));
        assertEquals(screen.getString(R.string.str_cancel_motive_reason_selected), ShadowToast.getTextOfLatestToast());
        assertEquals("accepted", ride.state);
    }

    /** The splash forgets the kept ride; the home it opens asks the client's rides under way and shows the ride's panel again, keeping the ride. */
    @Test
    public void theHomeWithNoKeptRideShowsTheRideUnderWay() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        ActMain screen = MainScreen.open(null);
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainService).getVisibility() == View.VISIBLE));
        assertEquals(id, NexusDao.INSTANCE.getService().getId());
    }

    /** The home opened by the push of the ride id, once its ride panel shows. */
    private static ActMain ridePanel(String id) throws Exception {
        ActMain screen = MainScreen.open(new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id));
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainService).getVisibility() == View.VISIBLE));
        return screen;
    }

    /** The home starts the ride's poll (OngoingService, which the phone runs); each driver step then shows with no tap, the finished ride opens its rating, whose result brings the home's start panel back at once; the next ride gets its own poll. */
    @Test
    public void theRidePanelFollowsTheDriversStepsAlone() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        // a tapped notification's home replaces the one shown: both start the poll, and the old one, destroyed after, leaves it on
        ActivityController<ActMain> old = Robolectric.buildActivity(ActMain.class, new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)).setup();
        ActivityController<ActMain> home = Robolectric.buildActivity(ActMain.class, new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id)).setup();
        ActMain screen = home.get();
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainService).getVisibility() == View.VISIBLE));
        List<Intent> starts = new ArrayList<>(); // after the Application's own services, when this test runs first
        assertTrue(MainScreen.await(() -> {
            for (Intent next; (next = shadowOf(screen).getNextStartedService()) != null; ) if (OngoingService.ACTION_START.equals(next.getAction())) starts.add(next);
            return starts.size() >= 2;
        }));
        old.pause().stop().destroy();
        assertNull(shadowOf(screen).getNextStartedService());
        Intent poll = starts.get(0);
        Robolectric.buildService(OngoingService.class, poll).create().startCommand(0, 1);
        TextView title = screen.findViewById(R.id.vms_txvTitle);
        standIn.rides.step(id, "arrive", null);
        assertTrue(MainScreen.await(() -> screen.getString(R.string.str_service_arrived).equals(title.getText().toString())));
        standIn.rides.step(id, "start", null);
        standIn.rides.step(id, "finish", null);
        Intent[] next = new Intent[1];
        assertTrue(MainScreen.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(ActRate.class.getName(), next[0].getComponent().getClassName());
        // the rating covers the home; the finish push's refetch stores the ride again (after the poll's stop, whose stopSelf ends the poll it starts)
        home.pause().stop();
        String stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(standIn.url() + "/v2/ongoing/" + id)).build(), HttpResponse.BodyHandlers.ofString()).body();
        NexusDao.INSTANCE.setService(BeanMapper.INSTANCE.fromJson(stored, BeanOngoingResponse.class));
        // 'Calificar' hands back RESULT_OK: the home comes back at once with its start panel and no ride panel; the next ride starts its own poll
        shadowOf(screen).receiveResult(next[0], android.app.Activity.RESULT_OK, new Intent());
        home.restart().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.amc_viewMainService).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amc_viewMainRecent).getVisibility());
        assertTrue(MainScreen.await(() -> NexusDao.INSTANCE.getService() == null));
        ShadowLooper.idleMainLooper();
        while (shadowOf(screen).getNextStartedService() != null) ;
        String second = MainScreen.acceptedRide(standIn);
        screen.getPresenter().loadServiceStatus(second);
        Intent[] started = new Intent[1];
        assertTrue(MainScreen.await(() -> (started[0] = shadowOf(screen).getNextStartedService()) != null));
        assertEquals(OngoingService.ACTION_START, started[0].getAction());
        assertEquals(second, NexusDao.INSTANCE.getService().getId());
    }

    @Test
    public void theRidePanelCallsTheDriverAndSharesTheTrip() throws Exception {
        // the masters that sign-in stored switch the shared link on
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("MOBILE_SHARED_LINK_ENABLE", "1")));
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        ActMain screen = ridePanel(id);
        MainScreen.click(screen.findViewById(R.id.vms_ivCall));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + ride.driver.get("phone").getAsString(), call.getAction() + " " + call.getData());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.vms_viewShared).getVisibility());
        MainScreen.click(screen.findViewById(R.id.vms_btnShare));
        Intent[] chooser = new Intent[1];
        assertTrue(MainScreen.await(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null));
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Sigue mi viaje ") && text.endsWith("/history/completed/preview?service_id=" + id));
    }

    @Test
    public void theRidePanelChangesThePaymentOfTheRide() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        ActMain screen = ridePanel(id);
        MainScreen.click(screen.findViewById(R.id.vms_btnChange));
        Intent change = shadowOf(screen).getNextStartedActivity();
        ActPayment payment = Robolectric.buildActivity(ActPayment.class, change).setup().get();
        RecyclerView list = payment.findViewById(R.id.ap_rvPayment);
        // the ride's available methods: Efectivo, Vale, Tarjeta
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        MainScreen.click(list.getChildAt(1));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dp_btnYes));
        assertTrue(MainScreen.await(payment::isFinishing));
        assertEquals(2, ride.extra.get("payment"));
        // the payment screen closed (no result): the panel shows the ride's new payment
        TextView shown = screen.findViewById(R.id.vms_txvPayment);
        assertEquals("Efectivo", shown.getText().toString());
        shadowOf(screen).receiveResult(change, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(MainScreen.await(() -> "Vale".equals(shown.getText().toString())));
    }

    @Test
    public void theFinishedRideIsRatedWithAReasonAndItsComment() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        for (String step : new String[] {"arrive", "start", "finish"}) standIn.rides.step(id, step, null);
        Ride ride = standIn.rides.get(id);
        ActMain screen = MainScreen.open(new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id));
        Intent[] next = new Intent[1];
        assertTrue(MainScreen.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(ActRate.class.getName(), next[0].getComponent().getClassName());
        ActRate rate = Robolectric.buildActivity(ActRate.class, next[0]).setup().get();
        RatingBar stars = rate.findViewById(R.id.ar_ratingBar);
        assertTrue(MainScreen.await(() -> stars.getRating() == 5f));

        // three stars list the faults; the one picked asks for a comment, which is missing first
        stars.setRating(3);
        RecyclerView options = rate.findViewById(R.id.ar_rvOptions);
        assertEquals(2, options.getAdapter().getItemCount());
        options.measure(0, 0);
        options.layout(0, 0, 600, 1200);
        MainScreen.click(options.getChildAt(1));
        MainScreen.click(rate.findViewById(R.id.ar_btnRate));
        assertEquals(rate.getString(R.string.str_rate_comment_enable),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage)).getText().toString());
        assertTrue(ride.extra.get("rating") == null);

        ((TextInputLayout) rate.findViewById(R.id.ar_tilComment)).getEditText().setText("Frenó de golpe");
        MainScreen.click(rate.findViewById(R.id.ar_btnRate));
        assertTrue(MainScreen.await(rate::isFinishing));
        assertEquals(3.0, (Double) ride.extra.get("rating"), 0);
        JsonObject option = ((JsonArray) ride.extra.get("rateOptions")).get(0).getAsJsonObject();
        assertEquals(5, option.get("id").getAsInt());
        assertEquals("Frenó de golpe", option.get("observation").getAsString());
    }

    @Test
    public void theRidePanelsMessageRowOpensTheChatWithTheDriver() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        standIn.rides.step(id, "chat", "Estoy en la puerta");
        ActMain screen = MainScreen.open(new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id));
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainService).getVisibility() == View.VISIBLE));

        MainScreen.click(screen.findViewById(R.id.vms_viewMessage));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActChat.class.getName(), next.getComponent().getClassName());
        ActChat chat = Robolectric.buildActivity(ActChat.class, next).setup().get();
        RecyclerView list = chat.findViewById(R.id.ac_rvChat);
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 1));

        // The driver's next line, pushed (MESSAGE, NEW_MESSAGE) while the chat is open, shows there
        standIn.rides.step(id, "chat", "Ya llegué");
        BeanPushFirebase push = new BeanPushFirebase();
        push.setCategory("MESSAGE");
        push.setAction("NEW_MESSAGE");
        push.setValue("{\"message\":{\"body\":\"Ya llegué\"}}");
        new BroadcastMessage().onReceive(chat, new Intent().putExtra("FIREBASE_BROADCAST_DATA", push));
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 2));

        // an empty line is not sent
        ((TextView) chat.findViewById(R.id.ac_txvMessage)).setText("   ");
        MainScreen.click(chat.findViewById(R.id.ac_fabSend));
        assertEquals(2, ride.messages.size());
        ((TextView) chat.findViewById(R.id.ac_txvMessage)).setText("Ya bajo");
        MainScreen.click(chat.findViewById(R.id.ac_fabSend));
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("Ya bajo", ride.messages.get(2).get("text").getAsString());
        // the user's line at the end of its row, the driver's at the start
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        View mine = list.getChildAt(2).findViewById(R.id.im_txvMessageMe), his = list.getChildAt(1).findViewById(R.id.im_txvMessageGuest);
        assertTrue(((View) mine.getParent()).getLeft() + mine.getLeft() > 300 && ((View) his.getParent()).getLeft() + his.getLeft() < 300);
    }
}
