/*
 * Checks the chat screen of a ride in progress under Robolectric, against the fixture's server.
 * The first test puts a driver message on the server before the screen opens and sees it listed.
 * It then fills the line from a quick message, shows that a blank send goes nowhere and sends a
 * typed line. The second test stores an empty ride and expects the screen to close at start.
 */
package com.belrofen.taxi.dispatch.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActChatDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import start.StartRun;

/** The chat lists the driver's lines and sends the client's (a quick message fills the line), never an empty one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActChatDispatchTest {
    /**
     * Built anew per test and stopped after it, so rides and messages never carry over between
     * tests.
     */
    private RideFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new RideFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void theDriversLineIsShownAndTheClientAnswers() throws Exception {
        fixture.masters(); // the quick messages (TBL_CHAT_MENSAJE)
        Rides.Ride ride = fixture.ride(1, "accept");
        fixture.store(ride);
        // The driver's message is placed before the screen opens, so the first load must find
        // exactly one message.
        fixture.standIn.rides.step(ride.id, "chat", "Estoy a dos cuadras");
        ActChatDispatch screen = Robolectric.buildActivity(ActChatDispatch.class,
                new Intent(fixture.context, ActChatDispatch.class)).setup().get();
        assertEquals("Carlos Quispe Rojas", ((TextView) screen.findViewById(R.id.ac_txvNombreConductor)).getText().toString());
        RecyclerView chat = screen.findViewById(R.id.ac_rcvChat);
        // Items arrive from a background answer and rows only after a layout pass, so the adapter
        // count and the child count are waited for separately.
        assertTrue(RideFixture.idleUntil(() -> chat.getAdapter().getItemCount() == 1));
        assertTrue(RideFixture.idleUntil(() -> chat.getChildCount() == 1));
        assertEquals("Estoy a dos cuadras",
                ((TextView) chat.getChildAt(0).findViewById(R.id.item_chat_txv_conductor)).getText().toString());

        EditText line = screen.findViewById(R.id.ac_edtMensaje);
        // A quick message's tap fills the line.
        RecyclerView quick = screen.findViewById(R.id.ac_rcvChatDemo);
        assertTrue(RideFixture.idleUntil(() -> quick.getChildCount() > 0));
        quick.getChildAt(0).performClick();
        assertEquals("Ya estoy afuera", line.getText().toString());
        // Only spaces: if this were sent, message one on the server would not be the typed line
        // checked below.
        line.setText("   ");
        screen.findViewById(R.id.ac_btnEnviar).performClick();
        assertTrue(((ImageView) screen.findViewById(R.id.ac_btnEnviar)).getDrawable() != null); // the send icon, not a bare circle
        line.setText("Ya bajo");
        screen.findViewById(R.id.ac_btnEnviar).performClick();
        // Two messages are expected: the driver's line at index 0 and the client's at index 1,
        // marked as not from the driver.
        assertTrue(RideFixture.idleUntil(() -> ride.messages.size() == 2));
        assertEquals("Ya bajo", ride.messages.get(1).get("text").getAsString());
        assertFalse(ride.messages.get(1).get("fromDriver").getAsBoolean());
        assertEquals("", line.getText().toString());
    }

    @Test
    public void aChatOpenedWithNoRideStoredCloses() throws Exception {
        // The ride ended (its rating clears the stored service) before the chat's notification was tapped.
        SDPreference.putMultiProcessString(fixture.context, "ServicioCurso", "");
        // setup() runs onCreate through onResume, so a finish decided at start already shows as
        // isFinishing right after.
        ActChatDispatch screen = Robolectric.buildActivity(ActChatDispatch.class,
                new Intent(fixture.context, ActChatDispatch.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
