/*
 * Stand-in for the push services' delivery to the phone (Firebase Cloud Messaging, OneSignal), whose servers can't be
 * had: each step the device takes from the stand-in server (GET /stand-in/push/{to}) the pushes that it sent to this
 * device, by the device's FCM token (FirebaseMessaging.getToken) and its OneSignal player id, and hands each to the
 * program as the SDK does. FCM: a data message to the manifest's messaging service (com.google.firebase.MESSAGING_EVENT)
 * through the SDK's own receive path (FirebaseMessagingService.handleIntent, on FCM's worker thread). OneSignal 4
 * (taxi): to the notification-received extension that the program names (com.onesignal.HostPush, in taxi's tests).
 * And for OneSignal's server: its reply to the device's registration, a player id (register).
 */
package start;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Pushes {
    private static final ExecutorService FCM = Executors.newSingleThreadExecutor();

    private Pushes() {}

    /** Hands the program what the stand-in at port holds for this device (nothing while it has no token or id). */
    public static void deliver(int port) {
        if (port == 0) return;
        try {
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            if (token.isComplete() && token.isSuccessful()) {
                JSONArray held = take(port, token.getResult());
                for (int i = 0; i < held.length(); i++) fcm(held.getJSONObject(i));
            }
            Object state = Class.forName("com.onesignal.OneSignal").getMethod("getDeviceState").invoke(null);
            String player = state == null ? null : (String) state.getClass().getMethod("getUserId").invoke(state);
            if (player != null) {
                JSONArray held = take(port, player);
                for (int i = 0; i < held.length(); i++) oneSignal(held.getJSONObject(i));
            }
        } catch (ReflectiveOperationException | IllegalStateException e) {
            // no Firebase app, or no OneSignal 4 in this program: no such push service on the device
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OneSignal's registration, as its server answers it: once the program has started the SDK and the device has its
     * push token (FCM's), the device gets a new player id (a UUID, as OneSignal's are).
     */
    public static void register() {
        try {
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            if (!token.isComplete() || !token.isSuccessful()) return;
            Class.forName("com.onesignal.HostPush").getMethod("register", android.content.Context.class, String.class, String.class)
                    .invoke(null, ApplicationProvider.getApplicationContext(), token.getResult(), java.util.UUID.randomUUID().toString());
        } catch (ReflectiveOperationException | IllegalStateException e) {
            // no Firebase app, or no OneSignal 4 in this program
        }
    }

    /** The device's OneSignal ids forgotten, as a new process would (its statics outlive a test). */
    public static void forget() {
        try {
            Class.forName("com.onesignal.HostPush").getMethod("forget").invoke(null);
        } catch (ReflectiveOperationException e) {
            // no OneSignal 4 in this program
        }
    }

    /** The pushes that the stand-in holds for a device (its push service hands them over once). */
    private static JSONArray take(int port, String to) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/stand-in/push/" + to).openConnection(Proxy.NO_PROXY);
        if (c.getResponseCode() != 200) return new JSONArray();
        try (InputStream in = c.getInputStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** An FCM data message, as the SDK receives it (the c2dm intent) and hands it to the app's messaging service. */
    private static void fcm(JSONObject data) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ResolveInfo target = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (target == null) return;
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("from", "stand-in");
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.putExtra(key, data.getString(key));
        }
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(target.serviceInfo.name, true, app.getClassLoader()).asSubclass(FirebaseMessagingService.class), message).create().get();
        FCM.execute(() -> service.handleIntent(message));
    }

    /** A OneSignal push ({id, data}: the notification's additional data) to the program's extension. */
    private static void oneSignal(JSONObject push) throws Exception {
        Class.forName("com.onesignal.HostPush").getMethod("deliver", android.content.Context.class, String.class, JSONObject.class)
                .invoke(null, ApplicationProvider.getApplicationContext(), push.getString("id"), push.getJSONObject("data"));
    }
}
