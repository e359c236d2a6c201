package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * A OneSignal data push handed to the app's extension as OneSignal 4's NotificationWorker
 * hands it over: the extension named by the manifest's meta-data, the payload's "custom.a" as the
 * notification's additional data, and a received event for it. And the reply of OneSignal's server to the
 * device's registration (its player id), as the SDK takes it.
 */
public final class HostPush {
    private HostPush() {}

    public static void deliver(Context context, String id, JSONObject additionalData) throws Exception {
        JSONObject custom = new JSONObject().put("i", id).put("a", additionalData);
        JSONObject payload = new JSONObject().put("custom", custom.toString());
        OSNotificationController.setupNotificationServiceExtension(context);
        OSNotification notification = new OSNotification(null, payload, 0);
        OSNotificationController controller = new OSNotificationController(context, notification, payload, false, true, System.currentTimeMillis() / 1000);
        OneSignal.remoteNotificationReceivedHandler.remoteNotificationReceived(context, new OSNotificationReceivedEvent(controller, notification));
    }

    /**
     * OneSignal's server answering the device's registration (SDK started by the program, device with a push token, no
     * player id yet): the SDK keeps the push token and the player id, and tells the subscription observers.
     */
    public static void register(Context context, String pushToken, String playerId) throws Exception {
        if (OneSignal.appContext == null || OneSignal.getUserId() != null) return;
        java.lang.reflect.Method current = OneSignal.class.getDeclaredMethod("getCurrentSubscriptionState", Context.class);
        current.setAccessible(true);
        ((OSSubscriptionState) current.invoke(null, context)).setPushToken(pushToken);
        OneSignal.updateUserIdDependents(playerId);
    }

    /** OneSignal keeps the player id and subscription in static fields: forgotten, as a new process would. */
    public static void forget() throws Exception {
        for (String name : new String[]{"userId", "currentSubscriptionState", "lastSubscriptionState"}) {
            java.lang.reflect.Field field = OneSignal.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
