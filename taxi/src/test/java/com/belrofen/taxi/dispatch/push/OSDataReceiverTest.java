package com.belrofen.taxi.dispatch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActChatDispatch;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActServiceResume;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi.request.RideRequestBase;
import com.google.gson.JsonObject;
import com.onesignal.HostPush;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.renlerel.listener.observable.ObservablePush;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import start.Pushes;

/**
 * OneSignal data pushes (ride status, driver message, promotion, offer, account) handed to the
 * manifest's extension (OSDataReceiver), which fetches each push by its id from the stand-in
 * (wmObtenerNotificacionOS) and acts on its type; and the
 * subscription that OneSignal reports to the Application.
 */
public class OSDataReceiverTest extends RideRequestBase {

    /** Screens of earlier tests in this JVM were never destroyed and still observe the push observables. */
    @Before
    public void noStaleObservers() {
        ObservablePush.getInstance().deleteObservers();
        ObservableObject.getInstance().deleteObservers();
    }

    private Rides.Ride ride() {
        JsonObject request = new JsonObject();
        request.addProperty("idCliente", usuario.getIdCliente());
        request.addProperty("imei", UtilOneSignal.fnOneSignalID()); // as the program sends it: the device's OneSignal id
        request.addProperty("tipoServicio", 1);
        request.addProperty("idTipoPago", 1);
        return standIn.rides.create("taxi", String.valueOf(usuario.getIdCliente()), request, 1, -12.1211, -77.0297, -12.0464, -77.0428);
    }

    private void push(int id, int type) throws Exception {
        HostPush.deliver(context, "os-" + id, new JSONObject().put("idNotification", id).put("type", type));
    }

    private Notification notification(int id) {
        for (Notification n : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications())
            if (shadowOf(context.getSystemService(NotificationManager.class)).getNotification(id) == n) return n;
        return null;
    }

    private String opens(int id) {
        return shadowOf(notification(id).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private BeanServicioEnCurso servicio() {
        return BeanMapper.fromJson(SDPreference.getString(context, "ServicioCurso"), BeanServicioEnCurso.class);
    }

    @Test
    public void rideStatusPushesStoreTheRideStateAndNotify() throws Exception {
        Rides.Ride ride = ride();
        standIn.rides.step(ride.id, "accept", null);   // push 1, type 2
        push(1, 2);
        assertTrue(idleUntil(() -> notification(1) != null));
        assertEquals(Integer.parseInt(ride.id), servicio().getIdServicio());
        assertEquals(2, servicio().getFlagEstado());
        assertEquals("Plaza de Armas de Lima", servicio().getDestinos().get(0).getDirDestino()); // the ride screen lists its destinations
        assertEquals(ApplicationClass.getInstance2().getProgressActivityClass().getName(), opens(1));

        standIn.rides.step(ride.id, "arrive", null);   // push 2, type 6: the driver is at the origin
        push(2, 6);
        assertTrue(idleUntil(() -> notification(2) != null));
        assertEquals(4, servicio().getFlagEstado());

        standIn.rides.step(ride.id, "finish", null);   // push 3, type 8: the summary
        push(3, 8);
        assertTrue(idleUntil(() -> notification(3) != null));
        assertEquals(14, servicio().getFlagEstado());
        assertEquals(ActServiceResume.class.getName(), opens(3));
    }

    @Test
    public void driverMessagePushNotifiesOnceAndOpensTheChat() throws Exception {
        Rides.Ride ride = ride();
        standIn.rides.step(ride.id, "accept", null);            // push 1
        standIn.rides.step(ride.id, "chat", "Estoy en la puerta"); // push 2, type 22
        AtomicInteger published = new AtomicInteger();
        Observer counter = (o, value) -> published.incrementAndGet();
        ObservablePush.getInstance().addObserver(counter);
        try {
            push(2, 22);
            assertTrue(idleUntil(() -> published.get() == 1));
            assertEquals("Estoy en la puerta", notification(2).extras.getString(Notification.EXTRA_TEXT));
            assertEquals(ActChatDispatch.class.getName(), opens(2));
            push(2, 22);                                        // the same push again is dropped
            long end = System.currentTimeMillis() + 2_000;       // its answer comes within that time
            idleUntil(() -> published.get() > 1 || System.currentTimeMillis() > end);
            assertEquals(1, published.get());
        } finally {
            ObservablePush.getInstance().deleteObserver(counter);
        }
    }

    /** A push that the server sends of itself (the stand-in's push control), by its id. */
    private int serverPush(int type, String title, String body) throws Exception {
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("title", title);
        push.addProperty("body", body);
        return BeanMapper.fromJson(post("stand-in/push", push.toString()), JsonObject.class).get("idNotification").getAsInt();
    }

    @Test
    public void promotionOfferAndAccountPushes() throws Exception {
        int promo = serverPush(9, "Promoción", "20% en tu próximo viaje");
        push(promo, 9);
        assertTrue(idleUntil(() -> notification(promo) != null));
        assertEquals(ActPromociones.class.getName(), opens(promo));

        client(322);                                            // offers are 322's: its main screen opens
        Rides.Ride ride = ride();
        standIn.rides.step(ride.id, "offer", null);            // push 2, type 21: a driver's offer
        push(2, 21);
        assertTrue(idleUntil(() -> notification(3001) != null));
        assertEquals(ActServiceCreate322.class.getName(), opens(3001));

        int account = serverPush(11, "Cuenta", "Tu cuenta fue desactivada");
        push(account, 11);
        assertTrue(idleUntil(() -> notification(account) != null));
        assertEquals("*", SDPreference.getMultiProcessString(context, "key_NotificationUser"));
        assertFalse(context.getDatabasePath(context.getString(com.belrofen.taxi3555555.R.string.db_name)).exists());
        int again = serverPush(11, "Cuenta", "Otra vez");          // only the first account push acts
        push(again, 11);
        long end = System.currentTimeMillis() + 2_000;
        idleUntil(() -> notification(again) != null || System.currentTimeMillis() > end);
        assertNull(notification(again));
    }

    /** The device's OneSignal registration gives it a player id; and its push service delivering to that id. */
    @Test
    public void subscriptionStoresThePlayerIdAsTheUsersImei() throws Exception {
        try {
            Pushes.register();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(UtilOneSignal.fnOneSignalID().isEmpty());
            assertEquals(UtilOneSignal.fnOneSignalID(), ApplicationClass.getInstance2().refreshUsuario().getCodigoIMEI());
            // A message push as the phone gets it: the driver's message is pushed to that player id and handed over by the device's push service
            Rides.Ride ride = ride();
            standIn.rides.step(ride.id, "accept", null);            // push 1
            standIn.rides.step(ride.id, "chat", "Ya llegué");        // push 2
            Pushes.deliver(standIn.port());
            assertTrue(idleUntil(() -> notification(2) != null));
            assertEquals("Ya llegué", notification(2).extras.getString(Notification.EXTRA_TEXT));
        } finally {
            HostPush.forget();
        }
    }
}
