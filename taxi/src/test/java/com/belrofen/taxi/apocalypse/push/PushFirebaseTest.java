package com.belrofen.taxi.apocalypse.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.apocalypse.activity.chat.view.ActChat;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.util.WearEngineUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.wearengine.p2p.Message;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import nexus.client.logic.model.bean.access.common.BeanClient;
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.dao.configuration.DaoConfiguration;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.StandIn;
import start.Pushes;
import start.StartRun;

/**
 * What the hosts hand the apocalypse side for a client signed in on the stand-in (the Room
 * client the sign-in stores): Firebase pushes to the manifest's messaging service (PushFirebase;
 * BroadcastPush routes category RIDE to BroadcastRide, which notifies and refetches the ride
 * (v2/ongoing) into Room, MESSAGE to BroadcastMessage and CONFIGURATION to
 * BroadcastConfiguration), the boot broadcast with its geofences, and the watch's
 * messages.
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
        ClientPreferences.INSTANCE.setClientUrl(standIn.url() + "/"); // as ActCloudSync stores it (the DataStore outlives a test)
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

    /** An FCM data message for the signed-in client handed to the service on FCM's own worker thread, as the host does. */
    private void deliver(PushFirebase service, Map<String, String> fields) throws Exception {
        Map<String, String> data = new HashMap<>(fields);
        data.putIfAbsent("clientId", clientId);
        data.put("format", "SHOW_NOTIFY");
        data.put("expireAt", String.valueOf(System.currentTimeMillis() / 1000 + 600));
        RemoteMessage message = new RemoteMessage.Builder("fcm@stand-in").setData(data).build();
        Executors.newSingleThreadExecutor().submit(() -> { service.onMessageReceived(message); return null; }).get();
    }

    private void deliver(PushFirebase service, String id, String status, String serviceId) throws Exception {
        deliver(service, Map.of("id", id, "category", "RIDE", "statusTypeId", status, "serviceId", serviceId));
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

    /**
     * The device plays the program's sound (android.resource://package/id): Robolectric's media
     * player plays only media it is told of, so it is told of the one that the resource holds.
     */
    private void playable(int id) throws Exception {
        try (InputStream in = context.getResources().openRawResource(id)) {
            assertTrue(in.read() >= 0);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id)),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static long status() {
        return NexusDao.INSTANCE.getService() == null ? -1 : NexusDao.INSTANCE.getService().getStatusType().getId();
    }

    @Test
    public void ridePushesNotifyAndRefetchTheStoredRide() throws Exception {
        String ride = book();
        NexusDao.INSTANCE.deleteService();
        playable(2131886080);
        PushFirebase service = Robolectric.setupService(PushFirebase.class);
        standIn.rides.step(ride, "accept", null);
        deliver(service, "p0", "3", ride);                       // assigned: the ride is fetched and stored, with the assignment sound
        assertTrue(idleUntil(() -> status() == 3, 10_000));
        assertEquals(ride, NexusDao.INSTANCE.getService().getId());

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
        standIn.rides.step(ride, "cancel", null);
        deliver(service, "p3", "10", ride);                      // cancelled by the driver: the notification says so, the ride is dropped
        assertTrue(idleUntil(() -> status() == -1, 10_000));
        assertEquals(context.getString(com.belrofen.taxi.R.string.str_service_cancelled),
                shadowOf(context.getSystemService(NotificationManager.class)).getNotification(6441).extras.getString(Notification.EXTRA_TITLE));
    }

    /** A ride push as the phone gets it: the driver's step on the stand-in is pushed to the device's FCM token, whose delivery refetches the ride. */
    @Test
    public void aDriverStepReachesTheRideThroughTheDevicesPushService() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        String device = JsonParser.parseString(post("v1/client/device", "{\"notificationToken\":\"" + token + "\"}")).getAsJsonObject().get("deviceId").getAsString();
        HttpURLConnection put = (HttpURLConnection) new URL(standIn.url() + "/v1/client/device").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(("{\"deviceId\":\"" + device + "\",\"userId\":\"" + clientId + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        String ride = book();
        NexusDao.INSTANCE.deleteService();
        playable(2131886080);
        standIn.rides.step(ride, "accept", null);
        Pushes.deliver(standIn.port());
        assertTrue(idleUntil(() -> status() == 3, 10_000));
        standIn.rides.step(ride, "finish", null);
        Pushes.deliver(standIn.port());
        assertTrue(idleUntil(() -> status() == 8, 10_000));
    }

    /**
     * A driver's chat message (MESSAGE, NEW_MESSAGE) notifies with its text, a tap opening the
     * chat over the home (its parent); a message for another client is dropped.
     */
    @Test
    public void chatPushNotifiesAndOpensTheChat() throws Exception {
        PushFirebase service = Robolectric.setupService(PushFirebase.class);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        deliver(service, Map.of("id", "m1", "category", "MESSAGE", "action", "NEW_MESSAGE", "value", "{\"message\":{\"body\":\"Estoy en la puerta\"}}"));
        assertTrue(idleUntil(() -> shadowOf(notifications).getNotification(6443) != null, 10_000));
        Notification shown = shadowOf(notifications).getNotification(6443);
        assertEquals("CLIENT_PUSH_TYPE_MESSAGE", shown.getChannelId());
        assertEquals("Estoy en la puerta", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(ActChat.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        assertEquals(ActMain.class.getName(), tap[0].getComponent().getClassName()); // its parent, where its Back returns

        notifications.cancel(6443);
        deliver(service, Map.of("id", "m2", "category", "MESSAGE", "action", "NEW_MESSAGE", "clientId", "otro-cliente",
                "value", "{\"message\":{\"body\":\"Para otra clienta\"}}"));
        idleUntil(() -> shadowOf(notifications).getNotification(6443) != null, 1_500);
        assertNull(shadowOf(notifications).getNotification(6443));
    }

    /** What Firebase's servers answered the last Remote Config fetch (they are not rebuilt): the device's fetched-values cache. */
    public static void fetched(Map<String, String> values) throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Field cache = FirebaseRemoteConfig.class.getDeclaredField("fetchedConfigsCache");
        Field metadata = FirebaseRemoteConfig.class.getDeclaredField("frcMetadata");
        cache.setAccessible(true);
        metadata.setAccessible(true);
        Date now = new Date();
        Task<ConfigContainer> put = ((ConfigCacheClient) cache.get(config)).put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(now).build());
        assertTrue(idleUntil(put::isComplete, 5_000));
        Method success = metadata.getType().getDeclaredMethod("updateLastFetchAsSuccessfulAt", Date.class);
        success.setAccessible(true);
        success.invoke(metadata.get(config), now);
    }

    /** A configuration push (UPDATE_URL) stores the server addresses that Remote Config now gives; another action changes nothing. */
    @Test
    public void configurationPushStoresTheServerAddresses() throws Exception {
        String moved = standIn.url() + "/nuevo/";
        fetched(Map.of("NXVSATELITAL_APO_ACCESS_URL_PROD", moved + "access/", "NXVSATELITAL_APO_CLIENT_URL_PROD", moved + "client/"));
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
        ClientPreferences.INSTANCE.setClientUrl(standIn.url() + "/");
        try {
            PushFirebase service = Robolectric.setupService(PushFirebase.class);
            deliver(service, Map.of("id", "c1", "category", "CONFIGURATION", "action", "UPDATE_MAP", "value", "{}"));
            idleUntil(() -> false, 1_000);
            assertEquals(standIn.url() + "/", ClientPreferences.INSTANCE.getAccessUrl());

            deliver(service, Map.of("id", "c2", "category", "CONFIGURATION", "action", "UPDATE_URL", "value", "{}"));
            assertTrue(idleUntil(() -> ClientPreferences.INSTANCE.getClientUrl().equals(moved + "client/"), 10_000));
            assertEquals(moved + "access/", ClientPreferences.INSTANCE.getAccessUrl());
        } finally { // later tests of this JVM find the addresses unset, as on a new install
            ClientPreferences.INSTANCE.setAccessUrl("");
            ClientPreferences.INSTANCE.setClientUrl("");
        }
    }

    /** A parameter as the masters download stores it. */
    private static void configure(String code, String value) {
        DaoConfiguration configuration = NexusDatabase.Companion.getDatabase().DaoConfiguration();
        configuration.delete(new RoomConfiguration(code, null));
        configuration.insert(new RoomConfiguration(code, value));
    }

    private static String fence(int id, double lat, double lng, String until) {
        return "{\"id\":" + id + ",\"description\":\"zona " + id + "\",\"dateFinish\":\"" + until + "\",\"enable\":true,"
                + "\"frequency\":\"ONE_DAY\",\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"radius\":300}";
    }

    private static String fenceMessage(int id, String title) {
        return "{\"id\":" + id + ",\"notificationGeofencingid\":" + id + ",\"title\":\"" + title + "\",\"message\":\"Pide tu taxi aquí\","
                + "\"type\":\"INFO\",\"uriSound\":\"alert_1\",\"action\":\"OPEN\",\"enable\":true}";
    }

    /**
     * At boot the geofences that the parameters give are registered again; the one that the
     * device is in (the Plaza de Armas) is entered and notifies, its tap opening ActMain; a zone
     * elsewhere and an expired one do not, and a second entry the same day is not notified again.
     */
    @Test
    public void bootRegistersTheGeofencesAndEnteringOneNotifiesOnceADay() throws Exception {
        String until = LocalDate.now().plusDays(30).toString();
        configure("NOTIFICATION_GEOFENCING_JSON", "[" + fence(71, -12.0464, -77.0428, until) + ","
                + fence(72, -12.1219, -77.0297, until) + "," + fence(73, -12.0464, -77.0428, "2020-01-31") + "]");
        configure("NOTIFICATION_GEOFENCING_MESSAGE_JSON", "[" + fenceMessage(71, "Centro de Lima") + ","
                + fenceMessage(72, "Miraflores") + "," + fenceMessage(73, "Vencida") + "]");
        playable(2131886081);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(idleUntil(() -> shadowOf(notifications).getNotification(6447) != null, 10_000));
        Notification shown = shadowOf(notifications).getNotification(6447);
        assertEquals("CLIENT_PUSH_GEOFENCE", shown.getChannelId());
        assertEquals("Centro de Lima", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
        assertEquals(71, tap.getIntExtra("geofence_id", 0));

        notifications.cancel(6447);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleUntil(() -> shadowOf(notifications).getNotification(6447) != null, 1_500);
        assertNull(shadowOf(notifications).getNotification(6447));
    }

    /** The ride as the main screen keeps it (Room), read from the stand-in as it reads it. */
    private void storeRide(String ride) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/v2/ongoing/" + ride + "?client_id=" + clientId).openConnection();
        NexusDao.INSTANCE.setService(BeanMapper.INSTANCE.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), BeanOngoingResponse.class));
    }

    /** A data message of the paired watch, as the Wear Engine hands it to the receiver it registered. */
    private static void fromWatch(String json) {
        WearEngineUtil.Companion.getInstance().onReceiveMessage(new Message.Builder().setPayload(json.getBytes(StandardCharsets.UTF_8)).build());
    }

    /**
     * A message written on the watch goes to the driver's chat of the ride; a rating from the
     * watch rates the finished ride and forgets it. (With the Wear Engine stand-in no watch is
     * found, so nothing registers the receiver: the messages are handed to it here.)
     */
    @Test
    public void watchMessagesChatAndRateTheRide() throws Exception {
        String ride = book();
        standIn.rides.step(ride, "accept", null);
        storeRide(ride);
        fromWatch("{\"type\":1,\"message\":\"Ya bajo\"}");
        assertTrue(idleUntil(() -> standIn.rides.get(ride).messages.stream().anyMatch(m -> m.get("text").getAsString().equals("Ya bajo")), 10_000));

        standIn.rides.step(ride, "finish", null);
        fromWatch("{\"type\":2,\"message\":\"{\\\"rate\\\":5,\\\"optionRate\\\":\\\"Muy amable\\\",\\\"optionRateId\\\":1}\"}");
        assertTrue(idleUntil(() -> standIn.rides.get(ride).extra.containsKey("rating"), 10_000));
        assertEquals(5.0, (Double) standIn.rides.get(ride).extra.get("rating"), 0);
        assertNull(NexusDao.INSTANCE.getService());
    }
}
