/*
 * Exercises the ride-in-progress screen under Robolectric in three tests, against the fixture's
 * server. The first moves an accepted ride to arrived and runs one poll tick by calling the
 * screen's private tick through reflection. It then checks the call, text and share intents, moves
 * the ride to finished and pauses and resumes the screen so its check opens the summary. The
 * second turns on destination editing with a masters parameter row and answers the place search
 * with a result. It then checks the new destination on screen, on the server and in the stored
 * ride. The third uses payment type 17 and checks the QR view, its image and the pay button's
 * store link.
 */
package com.belrofen.taxi.dispatch.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServiceResume;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import start.StartRun;

/**
 * The ride in progress follows the driver's steps, then opens the summary (with the call and text
 * to the driver and the trip's share going out); its destination changes on the way; the driver's QR to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActServiceProgressTest {
    /**
     * Built anew per test and stopped after it, so each test starts from its own server and ride.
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
    public void theRideShowsTheDriverAndEndsInTheSummary() throws Exception {
        // Only accepted, so the state text starts as the driver-ready string and the distance is
        // the driver's way to the pickup.
        Rides.Ride ride = fixture.ride(1, "accept");
        fixture.store(ride);
        ActivityController<ActServiceProgress> controller = Robolectric.buildActivity(ActServiceProgress.class,
                new Intent(fixture.context, ActServiceProgress.class)).setup();
        ActServiceProgress screen = controller.get();
        TextView state = screen.findViewById(R.id.serv_c_txv_estado_servicio_);
        assertEquals(screen.getString(R.string.mp_servicio_curso_conductor_listo), state.getText().toString());
        assertEquals("Carlos Quispe Rojas", ((TextView) screen.findViewById(R.id.serv_c_txv_nombre)).getText().toString());
        assertEquals("ABC-123", ((TextView) screen.findViewById(R.id.serv_c_txv_placa)).getText().toString());
        // the driver's way to the pickup, as the position poll shows it (not the route's 12 km)
        assertTrue(Double.parseDouble(((TextView) screen.findViewById(R.id.serv_c_txv_distancia)).getText().toString()) < 1);

        // The driver's position poll: the map's ready callback starts its ticks, and the map SDK
        // does not load under Robolectric, so one tick is run as the handler runs it.
        fixture.standIn.rides.step(ride.id, "arrive", null);
        // The tick is private and looked up by name; renaming it in the screen makes this throw
        // NoSuchMethodException.
        Method tick = ActServiceProgress.class.getDeclaredMethod("jobHandler");
        tick.setAccessible(true);
        tick.invoke(screen);
        // The tick's server answer arrives off the main thread, so the looper is idled until the
        // state reads that the driver has arrived.
        assertTrue(RideFixture.idleUntil(() -> state.getText().toString()
                .equals(screen.getString(R.string.mp_servicio_curso_conductor_ubicado))));
        screen.findViewById(R.id.serv_c_imb_llamada).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // Action and data are joined in one string so a failure shows both at once.
        assertEquals(Intent.ACTION_DIAL + " tel:987654321", call.getAction() + " " + call.getData());
        screen.findViewById(R.id.serv_c_imb_mensaje).performClick();
        assertEquals("sms:987654321", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.serv_curso_imb_share).performClick();
        // The share button starts a chooser, so the text to share sits in the chooser's wrapped
        // intent under EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the ride's idEncriptado as the server returns it now, read
        // fresh through servicio.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(fixture.servicio(ride).get("idEncriptado").getAsString()));

        // Back on the screen after the trip, the server's check sends it to the summary.
        fixture.standIn.rides.step(ride.id, "start", null);
        fixture.standIn.rides.step(ride.id, "finish", null);
        // Pausing then resuming runs the screen's resume-time check with the server, which now
        // reports the ride finished.
        controller.pause().resume();
        Intent[] next = new Intent[1];
        assertTrue(RideFixture.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(ActServiceResume.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDestinationChangesDuringTheRide() throws Exception {
        // The masters switch the change of destination on.
        new DaoMaestros(fixture.context).ejecutarQueryMaestros(Collections.singletonList(
                "INSERT INTO TRParametro VALUES ('CLIENTE_MOSTRAR_EDITAR_DESTINO', '1')"), e -> { throw new AssertionError(e); });
        // Driven through to started, so the state text is the trip-started string checked next.
        Rides.Ride ride = fixture.ride(1, "accept", "arrive", "start");
        fixture.store(ride);
        ActServiceProgress screen = Robolectric.buildActivity(ActServiceProgress.class,
                new Intent(fixture.context, ActServiceProgress.class)).setup().get();
        assertEquals(screen.getString(R.string.mp_servicio_curso_conductor_inicio),
                ((TextView) screen.findViewById(R.id.serv_c_txv_estado_servicio_)).getText().toString());

        screen.findViewById(R.id.aspd_viewCambiarDestino).performClick();
        // The change of destination opens the place search for a result, which lets the test
        // answer it with receiveResult.
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActSearchPlace.class.getName(), search.intent.getComponent().getClassName());
        BeanPunto airport = new BeanPunto();
        airport.setDireccion("Av. Elmer Faucett s/n, Callao");
        airport.setLatitud(-12.0219);
        airport.setLongitud(-77.1143);
        // The place travels as JSON from BeanMapper under the extra key the screen reads, with
        // RESULT_OK as a real search would return it.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(airport)));

        TextView destination = screen.findViewById(R.id.serv_c_txv_servicio_destino);
        // The change passes through the server off the main thread, so the looper is idled until
        // the text shows the new address.
        assertTrue(RideFixture.idleUntil(() -> destination.getText().toString().equals("Av. Elmer Faucett s/n, Callao")));
        // The server's own request object now holds the new address and latitude; the latitude is
        // compared to within 1e-9.
        assertEquals("Av. Elmer Faucett s/n, Callao", ride.request.get("dirDestino").getAsString());
        assertEquals(-12.0219, ride.request.get("destinoLatitud").getAsDouble(), 1e-9);
        // The stored ride in progress is rewritten as well, so later screens reading it see the
        // new destination.
        assertTrue(SDPreference.getMultiProcessString(fixture.context, "ServicioCurso").contains("Av. Elmer Faucett s/n, Callao"));
    }

    @Test
    public void aQrPaymentShowsTheDriversCodeAndOpensTheBanksApp() throws Exception {
        // A started ride as in the previous test, but with payment type 17, which the checks below
        // tie to the QR view being shown.
        Rides.Ride ride = fixture.ride(17, "accept", "arrive", "start");
        fixture.store(ride);
        ActServiceProgress screen = Robolectric.buildActivity(ActServiceProgress.class,
                new Intent(fixture.context, ActServiceProgress.class)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aspd_view_qr_bancolombia).getVisibility());
        // The save button is expected to show only once the QR image is ready, so the looper is
        // idled until it is visible.
        assertTrue(RideFixture.idleUntil(() -> screen.findViewById(R.id.aspd_btn_save_qr).getVisibility() == View.VISIBLE));
        ImageView qr = (ImageView) screen.findViewById(R.id.aspd_imgQRBanColombia);
        // A width over 100 pixels shows that a generated code image was set, not an empty or tiny
        // drawable.
        assertTrue(qr.getDrawable().getIntrinsicWidth() > 100);

        screen.findViewById(R.id.aspd_btn_pagar).performClick();
        // The pay button opens the store page of the app with that package id.
        assertEquals("market://details?id=com.todo1.mobile", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
