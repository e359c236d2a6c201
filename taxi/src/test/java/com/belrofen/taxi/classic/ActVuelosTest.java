/*
 * Drives the flight screen end to end against a local HTTP server. setUp starts a server that
 * records the request path and body, answers every request with one flight, and points the client
 * URL at it. The test fills the search dialog, waits until the list gets an adapter, and then
 * checks both what was sent and what is shown. tearDown restores java.vm.name and clears the
 * client URL so that later tests in the same JVM see neither change.
 */
package com.belrofen.taxi.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.activity.ActVuelos;
import com.belrofen.taxi3555555.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.NexApplication;

/**
 * The classic flight screen: the search dialog's filter goes to the client server's airport call,
 * its flights are listed. Retrofit hands its callbacks to the main thread only on Dalvik, so this
 * class gets a sandbox of its own (Retrofit's classes instrumented) in which it starts as on a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class, instrumentedPackages = {"retrofit2"})
public class ActVuelosTest {

    // A new server is created for each test on a free loopback port and stopped in tearDown.
    private HttpServer server;
    // The JVM's real name, kept so tearDown can put it back after it is replaced with "Dalvik".
    private String vmName;
    // Written on the server's handler thread and read on the test thread, hence volatile; it stays
    // null until a request arrives.
    private volatile String path;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        vmName = System.getProperty("java.vm.name");
        // Set before the screen is built, so its HTTP client sees the value from its first call.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets the system pick a free port; the real port is read back only after binding,
        // when the client URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Every request gets the same one-element "resultados" array, whatever its path, so
            // the list should end with exactly one item.
            byte[] out = ("{\"resultados\":[{\"aerolinea\":\"LATAM\",\"codvuelo\":\"LA2047\",\"destino\":\"CUZ\","
                    + "\"estado\":\"A tiempo\",\"tipope\":\"S\",\"fechaprogramada\":\"2026-12-17\","
                    + "\"horaprogramada\":\"10:30\",\"horaestimada\":\"10:35\"}]}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        // The port is only known once the server is bound, so the URL is built here; it ends in
        // "/" so relative call paths resolve under it.
        ClientPreferences.INSTANCE.setClientUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        ClientPreferences.INSTANCE.setClientUrl("");
        System.setProperty("java.vm.name", vmName);
        server.stop(0);
    }

    @Test
    public void searchListsTheFlightsTheServerFinds() throws Exception {
        ActVuelos screen = Robolectric.buildActivity(ActVuelos.class).setup().get();
        // Idling runs the screen's queued startup work so that its search dialog is showing and
        // can be fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_vuelos_edt_destino_procedencia)).setText("CUZ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView results = screen.findViewById(R.id.av_listHistorial);
        // The reply comes back on another thread, so this polls up to 100 times at 50 ms (about 5
        // seconds), and each idle runs any callback that has reached the main looper.
        for (int i = 0; i < 100 && results.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/airport", path);
        // The body is the failure message; it must carry the typed filter "CUZ" as destino and "S"
        // as operacion.
        assertTrue(body, body.contains("\"destino\":\"CUZ\"") && body.contains("\"operacion\":\"S\""));
        assertNotNull(results.getAdapter());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.av_layout_aerolineas_main).getVisibility());
    }
}
