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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import nexus.client.logic.model.room.NexusDao;
import pe.com.dorravio.NexApplication;
import standin.Rides.Ride;
import standin.StandIn;

/**
 * J22/J23 in the apocalypse home: a ride push opens the home on its ride, whose panel shows the driver;
 * the panel's cancel asks the reasons and cancels the ride with the chosen one. J24: its message row opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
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
        MainScreen.click(list.getChildAt(0));
        MainScreen.click(reasons.findViewById(R.id.dc_btnCancel));

        assertTrue(MainScreen.await(() -> panel.getVisibility() != View.VISIBLE));
        assertEquals("cancelled", ride.state);
        assertTrue(String.valueOf(ride.extra.get("cancelReason")).length() > 0);
        assertNull(NexusDao.INSTANCE.getService());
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

        ((TextView) chat.findViewById(R.id.ac_txvMessage)).setText("Ya bajo");
        MainScreen.click(chat.findViewById(R.id.ac_fabSend));
        assertTrue(MainScreen.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Ya bajo", ride.messages.get(1).get("text").getAsString());
    }
}
