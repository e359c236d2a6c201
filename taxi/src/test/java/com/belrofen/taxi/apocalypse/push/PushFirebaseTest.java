package com.belrofen.taxi.apocalypse.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import nexus.client.logic.model.bean.access.common.BeanClient;
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse;
import nexus.client.logic.model.room.NexusDao;
import pe.com.dorravio.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.StandIn;
import start.StartRun;

/**
 * Issue 25 (J41, Firebase): ride pushes handed to the manifest's messaging service (PushFirebase)
 * for a client signed in on the stand-in (the Room client the sign-in stores); BroadcastPush routes
 * category RIDE to BroadcastRide, which notifies and refetches the ride (v2/ongoing) into Room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class PushFirebaseTest {
    private StandIn standIn;
    private Context context;
    private String clientId;

    @Before
    public void signIn() throws Exception {
        standIn = StandIn.start(0, -1);
        context = ApplicationProvider.getApplicationContext();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", standIn.url());
        try { // Picasso's own provider, which a device starts before the app, is not started under Robolectric
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this JVM
        }
        BeanClient client = BeanMapper.INSTANCE.fromJson(post("v1/client/login/register", "{\"cellPhone\":\"912345678\",\"countryCode\":\"51\","
                + "\"email\":\"ana@example.com\",\"password\":\"secreta1\",\"firstName\":\"Ana\",\"firstLastName\":\"Díaz\",\"deviceId\":\"d1\"}"), BeanClient.class);
        NexusDao.INSTANCE.setClient(client);
        clientId = client.getId();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A ride booked on the stand-in for the signed-in client, from Parque Kennedy to the Plaza de Armas. */
    private String book() throws Exception {
        JsonObject offer = JsonParser.parseString(post("v1/offer", "{\"clientId\":\"" + clientId + "\",\"serviceTypeId\":1,\"paymentTypeId\":1,\"categoryId\":1,"
                + "\"origin\":{\"latitude\":-12.1211,\"longitude\":-77.0297,\"mainText\":\"Parque Kennedy\"},"
                + "\"destinations\":[{\"latitude\":-12.0464,\"longitude\":-77.0428,\"mainText\":\"Plaza de Armas\"}]}")).getAsJsonObject();
        String reference = offer.getAsJsonArray("offers").get(0).getAsJsonObject().get("referenceId").getAsString();
        return JsonParser.parseString(post("v1/booking", "{\"referenceId\":\"" + reference + "\",\"clientId\":\"" + clientId + "\",\"immediate\":true}"))
                .getAsJsonObject().get("serviceId").getAsString();
    }

    /** An FCM data message handed to the service on FCM's own worker thread, as the host does. */
    private void deliver(PushFirebase service, String id, String status, String serviceId) throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("fcm@stand-in").setData(Map.of("id", id, "category", "RIDE",
                "statusTypeId", status, "serviceId", serviceId, "clientId", clientId, "format", "SHOW_NOTIFY",
                "expireAt", String.valueOf(System.currentTimeMillis() / 1000 + 600))).build();
        Executors.newSingleThreadExecutor().submit(() -> { service.onMessageReceived(message); return null; }).get();
    }

    private static boolean idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return true;
    }

    private static long status() {
        return NexusDao.INSTANCE.getService() == null ? -1 : NexusDao.INSTANCE.getService().getStatusType().getId();
    }

    /** The ride as the main screen keeps it (Room), read from the stand-in as it reads it. */
    private void storeRide(String ride) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/v2/ongoing/" + ride + "?client_id=" + clientId).openConnection();
        NexusDao.INSTANCE.setService(BeanMapper.INSTANCE.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), BeanOngoingResponse.class));
    }

    @Test
    public void ridePushesNotifyAndRefetchTheStoredRide() throws Exception {
        String ride = book();
        standIn.rides.step(ride, "accept", null);
        storeRide(ride);
        assertEquals(3, status());
        PushFirebase service = Robolectric.setupService(PushFirebase.class);

        standIn.rides.step(ride, "arrive", null);
        deliver(service, "p1", "5", ride);                       // the driver arrived: the stored ride is refetched
        assertTrue(idleUntil(() -> status() == 5, 10_000));
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(6441);
        assertEquals("CLIENT_PUSH_TYPE_STATUS", shown.getChannelId());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
        assertEquals(ride, tap.getStringExtra("SERVICE_NOTIFICATION"));

        standIn.rides.step(ride, "start", null);
        deliver(service, "p1", "5", ride);                       // the same push again is dropped
        idleUntil(() -> status() != 5, 2_000);
        assertEquals(5, status());
        deliver(service, "p2", "6", ride);                       // started
        assertTrue(idleUntil(() -> status() == 6, 10_000));
    }
}
