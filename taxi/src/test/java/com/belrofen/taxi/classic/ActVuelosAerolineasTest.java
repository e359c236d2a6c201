/*
 * Serves a canned airport-arrivals answer from a local JDK HttpServer and points the client URL
 * preference at it, so ActVuelosAerolineas loads its data over real HTTP. The answer holds three
 * flights: one each for two airlines three hours from now, plus a second flight of the first
 * airline three hours ago. The airline list should therefore show two rows, and that airline only
 * its coming flight. tearDown clears the URL, restores the VM name and stops the server. The
 * request completes off the test thread, so waitFor polls, idling the looper and laying out the
 * views until a row exists.
 */
package com.belrofen.taxi.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.activity.ActVuelosAerolineas;
import com.belrofen.taxi3555555.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.NexApplication;

/**
 * The classic airline picker: the day's arrivals come from the client server's airport call, one
 * row per airline; an airline shows its flights still to come and the tapped flight goes back to
 * the caller. Retrofit hands its callbacks to the main thread only on Dalvik, so this class gets a
 * sandbox of its own (Retrofit's classes instrumented) in which it starts as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class, instrumentedPackages = {"retrofit2"})
public class ActVuelosAerolineasTest {

    private HttpServer server;
    private String vmName;
    // volatile because the server's handler thread writes it and the test thread reads it.
    private volatile String body;

    // Builds one flight's JSON. The date and time fields are formatted from the Calendar in the
    // default zone, while destination, status, operation type "L" and the empty estimated time are
    // fixed.
    private static String flight(String airline, String code, Calendar when) {
        return "{\"aerolinea\":\"" + airline + "\",\"codvuelo\":\"" + code + "\",\"destino\":\"LIM\",\"estado\":\"\",\"tipope\":\"L\","
                + "\"fechaprogramada\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(when.getTime()) + "\","
                + "\"horaprogramada\":\"" + new SimpleDateFormat("HH:mm").format(when.getTime()) + "\",\"horaestimada\":\"\"}";
    }

    @Before
    public void setUp() throws Exception {
        // The property is JVM-wide, so its old value is saved here and put back in tearDown for
        // the tests that run after.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 3);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.HOUR_OF_DAY, -3);
        String answer = "{\"resultados\":[" + flight("LATAM", "LA2047", later) + "," + flight("Sky", "H2 5101", later) + ","
                + flight("LATAM", "LA2010", earlier) + "]}";
        // Port 0 lets the system pick a free port, which is read back for the client URL. Backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same JSON with its exact byte length as the content length. The
        // request body is kept for the operation check.
        server.createContext("/", exchange -> {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        // The trailing slash is needed because Retrofit rejects a base URL that does not end in
        // "/".
        ClientPreferences.INSTANCE.setClientUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        ClientPreferences.INSTANCE.setClientUrl("");
        System.setProperty("java.vm.name", vmName);
        server.stop(0);
    }

    // Up to 100 rounds of 50 ms, about five seconds, until the adapter is set and a view holder
    // exists at position 0. Each round sleeps for the server thread, advances the main looper by
    // 50 ms, and measures the root at 480×800 so the RecyclerView creates its rows. On timeout it
    // returns quietly, and the later asserts fail.
    private static void waitFor(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
    }

    @Test
    public void pickedAirlineListsItsComingFlightsAndTheTappedOneGoesBack() throws Exception {
        ActVuelosAerolineas screen = Robolectric.buildActivity(ActVuelosAerolineas.class).setup().get();
        RecyclerView airlines = screen.findViewById(R.id.av_listAerolineas);
        waitFor(airlines);

        // The body is the failure message, so a failed check prints the request that was sent. "L"
        // matches the operation type of every canned flight.
        assertTrue(body, body.contains("\"operacion\":\"L\""));
        // Three flights give two rows, because rows are grouped by airline.
        assertEquals(2, airlines.getAdapter().getItemCount());
        // Row 0 is expected to be the airline of LA2047 and LA2010.
        airlines.findViewHolderForAdapterPosition(0).itemView.performClick();

        RecyclerView flights = screen.findViewById(R.id.av_listVuelos);
        waitFor(flights);
        // Only LA2047 is listed: LA2010 was scheduled three hours ago, so it is no longer to come.
        assertEquals(1, flights.getAdapter().getItemCount());
        flights.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The check uses contains because only the flight code is expected in the extra, not its
        // whole format.
        assertTrue(shadow.getResultIntent().getStringExtra("KEY_FROM_AEROLINEA_VUELO").contains("LA2047"));
    }
}

