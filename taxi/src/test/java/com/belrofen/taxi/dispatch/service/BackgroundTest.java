/*
 * Exercises the dispatch background services under Robolectric against the test server, reading
 * what they write to the multi-process preferences. SrvListenerV2 and SrvListenerOfertas poll for
 * a ride and store it under "ServicioCurso", which servicio() parses back for the assertions. The
 * first test must run its steps in order: each accept on the server is what lets a poller store
 * the ride and stop itself, so the checks before it prove the poller is still waiting. The second
 * test builds the 388 main screen and checks the repeating alarm it schedules and the receiver its
 * intent reaches.
 */
package com.belrofen.taxi.dispatch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;

import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;
import com.belrofen.taxi.request.RideRequestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.broadcast.WakeUpServices;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;

/** The dispatch services that run without a screen in front (the wake-up alarm, the search and offer pollers). */
public class BackgroundTest extends RideRequestBase {

    /**
     * Parses the ride the services last stored, read fresh on each call so every assertion sees
     * the latest write from either service.
     */
    private BeanServicioEnCurso servicio() {
        return BeanMapper.fromJson(SDPreference.getMultiProcessString(context, "ServicioCurso"), BeanServicioEnCurso.class);
    }

    /**
     * Waits a wall-clock span rather than a condition: the condition only turns true once ms have
     * passed, so the loopers keep running for at least that long; 1_500 gives the search poller
     * time for a round trip.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * The search poller (as the 355 detail starts it, with the saved request it stored) acts
     * once the server answers a driver: the ride in progress is stored and announced; the offer
     * poller (322) stores each answer and stops once the ride is taken.
     */
    @Test
    public void pollersFollowTheRideUntilADriverTakesIt() throws Exception {
        // Cleared first so the empty check below shows the poller stored nothing while searching,
        // not a value left by an earlier test.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        BeanServicioDet det = trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1);
        det.setIdCliente(usuario.getIdCliente());
        String saved = post("api/service/wmGuardarServicio_EX2", BeanMapper.toJson(det));
        // The saved answer's values.idservicio is the ride id that step() moves and that the
        // notification is posted under.
        String id = BeanMapper.fromJson(saved, JsonObject.class).getAsJsonObject("values").get("idservicio").getAsString();
        // Both keys are filled before the service starts because SrvListenerV2 reads the saved
        // request from them.
        SDPreference.putMultiProcessString(context, "key_beanGeneric", saved);
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", BeanMapper.toJson(det));
        ServiceController<SrvListenerV2> search = Robolectric.buildService(SrvListenerV2.class, new Intent(context, SrvListenerV2.class)).create().startCommand(0, 1);
        idle(1_500);                                                // the server answers "searching": nothing is stored
        assertEquals("", SDPreference.getMultiProcessString(context, "ServicioCurso"));

        // Accepting the ride on the server is the event the search poller must react to.
        standIn.rides.step(id, "accept", null);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The notification id is the ride id parsed as an int; waiting for it keeps the
        // stored-ride checks below from running too early.
        assertTrue(idleUntil(() -> shadowOf(notifications).getNotification(Integer.parseInt(id)) != null));
        assertEquals(2, servicio().getFlagEstado());
        assertEquals(Integer.parseInt(id), servicio().getIdServicio());
        // After storing the accepted ride the search poller stops itself.
        assertTrue(shadowOf(search.get()).isStoppedBySelf());

        JsonObject request = new JsonObject();
        request.addProperty("idCliente", usuario.getIdCliente());
        request.addProperty("tipoServicio", 1);
        request.addProperty("idTipoPago", 1);
        Rides.Ride offered = standIn.rides.create("taxi", String.valueOf(usuario.getIdCliente()), request, 1, -12.1211, -77.0297, -12.0464, -77.0428);
        // The offer poller takes its ride id from this key, so it must be set before the service
        // is built.
        SDPreference.putMultiProcessString(context, "prefkey_IdServicio", offered.id);
        ServiceController<SrvListenerOfertas> offers = Robolectric.buildService(SrvListenerOfertas.class,
                new Intent(context, SrvListenerOfertas.class).putExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", 0)).create().startCommand(0, 1);
        // Waits until the stored JSON holds the offered ride's id; the poller keeps running
        // because no driver has taken it yet.
        assertTrue(idleUntil(() -> SDPreference.getMultiProcessString(context, "ServicioCurso").contains(offered.id)));
        assertFalse(shadowOf(offers.get()).isStoppedBySelf());
        standIn.rides.step(offered.id, "accept", null);
        assertTrue(idleUntil(() -> shadowOf(offers.get()).isStoppedBySelf()));
        // Once accepted, the stored ride carries a non-empty name.
        assertTrue(servicio().getNombreCompleto().length() > 0);
    }

    /** The 388 main screen sets the 15-minute wake-up alarm on resume, for the receiver that the manifest names. */
    @Test
    public void theMainScreenSetsTheWakeUpAlarm() {
        // setup() runs create, start and resume, so the alarm set on resume already exists.
        Robolectric.buildActivity(ActServiceCreate388.class).setup();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
        Intent wakeUp = shadowOf(alarm.operation).getSavedIntent();
        // Resolving the saved intent through the package manager checks that the manifest
        // registers WakeUpServices for it, not only that the intent names that class.
        assertEquals(WakeUpServices.class.getName(), context.getPackageManager().queryBroadcastReceivers(wakeUp, 0).get(0).activityInfo.name);
    }
}
