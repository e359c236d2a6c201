/*
 * Tests the driver rating on the trip summary and on the detail screen, against the fixture's
 * server. Two helpers are shared: tapStar sends a real down and up touch to the summary's rating
 * bar, and next waits for the next started activity. The tests cover the reason the 355 summary
 * needs for four stars or fewer, the masters reasons when the params file is switched to 388, and
 * the detail screen's stars and remarks. They also cover the detail screen's no-star toast and a
 * resend from the retry dialog, where a local HTTP server in front of the fixture's server fails
 * the first rating.
 */
package com.belrofen.taxi.dispatch.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCalificar;
import com.belrofen.taxi.dispatch.activity.ActServiceResume;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;
import com.google.android.material.chip.Chip;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import standin.Rides;
import start.StartRun;

/**
 * The trip summary and the driver's rating (ActServiceResume after the ride, with its retry, for 355 and for
 * 388/322, whose reasons come from another masters table; ActCalificar from the detail screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class RatingTest {
    /**
     * Built anew per test and stopped after it, so stored rides and ratings never carry over.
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

    /** A finger's tap on the summary's rating bar, on the middle of its star (1 to 5). */
    private static void tapStar(android.app.Activity screen, int star) {
        View bar = screen.findViewById(R.id.res_cal_rtb_stars);
        // x is the middle of the chosen star: star 5 on a 500-pixel bar gives 500 × 4.5 / 5 = 450,
        // and star 3 gives 250; y is the bar's vertical middle.
        float x = bar.getWidth() * (star - 0.5f) / 5, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point and time makes the bar read a tap and set its rating from
        // x.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            bar.dispatchTouchEvent(touch);
            // Each obtained event goes back to the pool once it has been dispatched.
            touch.recycle();
        }
    }

    private static Intent next(android.app.Activity screen) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it finds, and a timeout fails the
        // assert instead of returning null.
        Intent[] next = new Intent[1];
        assertTrue(RideFixture.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void theSummaryShowsTheTripAndTheRatingGoesToTheServer() throws Exception {
        Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start", "finish");
        fixture.store(ride);
        ActServiceResume screen = Robolectric.buildActivity(ActServiceResume.class,
                new Intent(fixture.context, ActServiceResume.class)).setup().get();
        TextView driver = screen.findViewById(R.id.dlg_res_cal_inf_txv_nombre);
        assertTrue(RideFixture.idleUntil(() -> driver.getText().toString().equals("Carlos Quispe Rojas")));
        assertEquals("ABC-123", ((TextView) screen.findViewById(R.id.dlg_res_cal_inf_txv_placa)).getText().toString());
        // the fare as the detail showed it (355's fares have cents)
        assertEquals("S/ " + Utilitario.formatDecimal(ride.fare, 2), ((TextView) screen.findViewById(R.id.res_cal_txv_monto_total)).getText().toString());

        // 355 asks a reason for four stars or fewer: none is picked.
        screen.findViewById(R.id.res_cal_btn_terminar).performClick();
        assertEquals("Debe seleccionar un comentario como m\u00ednimo", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server while the reason was missing.
        assertNull(ride.extra.get("rating"));

        // Five stars need no reason, so the same button now sends the rating.
        tapStar(screen, 5);
        screen.findViewById(R.id.res_cal_btn_terminar).performClick();
        assertEquals(ActServiceCreate355.class.getName(), next(screen).getComponent().getClassName());
        // The server keeps the rating as a Double, compared exactly.
        assertEquals(5.0, (Double) ride.extra.get("rating"), 0);
        // Once the rating is sent, the stored ride in progress is emptied.
        assertEquals("", SDPreference.getMultiProcessString(fixture.context, "ServicioCurso"));
    }

    @Test
    public void for388ThreeStarsNeedAReasonFromTheMastersOptions() throws Exception {
        // paramsFileName is static and outlives this test, so it is set back in finally even if an
        // assert fails.
        ConfiguracionLib.paramsFileName = "params388.properties";
        try {
            // The masters download fills the local tables these reasons are read from.
            fixture.masters();
            Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start", "finish");
            fixture.store(ride);
            ActServiceResume screen = Robolectric.buildActivity(ActServiceResume.class,
                    new Intent(fixture.context, ActServiceResume.class)).setup().get();
            TextView driver = screen.findViewById(R.id.dlg_res_cal_inf_txv_nombre);
            assertTrue(RideFixture.idleUntil(() -> driver.getText().length() > 0));
            // For 388 the skip button is hidden, so this summary cannot be closed without a
            // rating.
            assertEquals(View.GONE, screen.findViewById(R.id.res_cal_btn_omitir).getVisibility());

            tapStar(screen, 3);
            screen.findViewById(R.id.res_cal_btn_terminar).performClick();
            assertEquals("Debe seleccionar un comentario como m\u00ednimo", ShadowToast.getTextOfLatestToast());
            assertNull(ride.extra.get("rating"));

            // The reasons are the masters' general rating options; the second one is picked.
            ViewGroup reasons = screen.findViewById(R.id.calificar_chip_opciones);
            // Four chips, one for each masters rating option.
            assertEquals(4, reasons.getChildCount());
            Chip reason = reasons.getChildAt(1).findViewById(R.id.itemChip);
            assertEquals("Auto limpio", reason.getText().toString());
            reason.performClick();
            screen.findViewById(R.id.res_cal_btn_terminar).performClick();
            assertEquals(ActServiceCreate388.class.getName(), next(screen).getComponent().getClassName());
            assertEquals(3.0, (Double) ride.extra.get("rating"), 0);
            // The picked chip's text is what the server receives as the note.
            assertEquals("Auto limpio", ride.extra.get("ratingNote"));
        } finally {
            // Back to the default params file, so later tests in the same JVM run the 355 flow.
            ConfiguracionLib.paramsFileName = "params.properties";
        }
    }

    @Test
    public void theDetailScreensRatingSendsStarsAndRemarks() throws Exception {
        Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start", "finish");
        fixture.store(ride);
        ActCalificar screen = Robolectric.buildActivity(ActCalificar.class,
                new Intent(fixture.context, ActCalificar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        assertEquals("Carlos Quispe Rojas", ((TextView) screen.findViewById(R.id.calificar_txv_conductor_nombre)).getText().toString());
        ((RatingBar) screen.findViewById(R.id.calificar_rtb_stars)).setRating(4);
        CheckBox driving = screen.findViewById(R.id.calificar_chb_conduccion);
        driving.setChecked(true);
        ((EditText) screen.findViewById(R.id.calificar_edt_comentario)).setText("Muy amable");
        screen.findViewById(R.id.calificar_btn_calificar).performClick();

        assertEquals(ActServiceCreate355.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(4.0, (Double) ride.extra.get("rating"), 0);
        // The note is the checked option's own label in brackets, then a space and the typed
        // comment.
        assertEquals("[" + driving.getText() + "] Muy amable", ride.extra.get("ratingNote"));
    }

    @Test
    public void theDetailScreensRatingWithoutStarsAsksForThem() throws Exception {
        Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start", "finish");
        fixture.store(ride);
        ActCalificar screen = Robolectric.buildActivity(ActCalificar.class,
                new Intent(fixture.context, ActCalificar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        screen.findViewById(R.id.calificar_btn_calificar).performClick();

        assertEquals(screen.getString(pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas), ShadowToast.getTextOfLatestToast());
        assertNull(ride.extra.get("rating"));
        // The screen stays open, so stars can still be given.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aRatingThatFailsWithoutAMessageIsSentAgainFromTheRetryDialog() throws Exception {
        // Between the program and the stand-in: the first rating fails with no message (ERROR_NOMSG).
        AtomicInteger ratings = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back for the program's base URL.
        HttpServer between = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        between.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes(), out;
            int status = 200;
            // Only the first rating gets idResultado -2 with an empty resultado; every other
            // request, a later rating included, is forwarded.
            if (exchange.getRequestURI().getPath().endsWith("wmCalificarConductor") && ratings.getAndIncrement() == 0) {
                out = "{\"idResultado\":-2,\"resultado\":\"\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                // Forwarding keeps the path and query, method, content type and body, so the
                // fixture's server sees the request as the program sent it.
                HttpURLConnection c = (HttpURLConnection) new URL(fixture.standIn.url() + exchange.getRequestURI()).openConnection();
                c.setRequestMethod(exchange.getRequestMethod());
                c.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                status = c.getResponseCode();
                // Error statuses carry their body on the error stream, not the input stream.
                out = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            }
            // A length of -1 tells HttpServer there is no body, since 0 would mean a chunked
            // reply.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        between.start();
        try {
            // Only the REST base URL points at the in-between server; the SOAP service URL the
            // fixture set is left as it was.
            SDPreference.putMultiProcessString(fixture.context, "key_UrlName", "http://127.0.0.1:" + between.getAddress().getPort());
            Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start", "finish");
            fixture.store(ride);
            ActServiceResume screen = Robolectric.buildActivity(ActServiceResume.class,
                    new Intent(fixture.context, ActServiceResume.class)).setup().get();
            TextView driver = screen.findViewById(R.id.dlg_res_cal_inf_txv_nombre);
            assertTrue(RideFixture.idleUntil(() -> driver.getText().length() > 0));
            tapStar(screen, 5);
            screen.findViewById(R.id.res_cal_btn_terminar).performClick();
            // Waits until one rating has been seen and the latest dialog is a showing AlertDialog,
            // the retry prompt.
            assertTrue(RideFixture.idleUntil(() -> ratings.get() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
            assertNull(ride.extra.get("rating"));

            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button resends the rating, which is now forwarded, and the summary
            // moves on to the 355 main screen.
            assertEquals(ActServiceCreate355.class.getName(), next(screen).getComponent().getClassName());
            assertEquals(2, ratings.get());
            assertEquals(5.0, (Double) ride.extra.get("rating"), 0);
        } finally {
            // Stops at once, so the port is freed even when an assert above failed.
            between.stop(0);
        }
    }
}
