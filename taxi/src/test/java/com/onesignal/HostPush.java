package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Issue 25: a OneSignal data push handed to the app's extension as OneSignal 4's NotificationWorker
 * hands it over: the extension named by the manifest's meta-data, the payload's "custom.a" as the
 * notification's additional data, and a received event for it. And a subscription as OneSignal
 * reports it once its server has given the device a player id.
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

    /** The device becomes subscribed with that player id; the observers OneSignal keeps are told. */
    public static void subscribe(OSSubscriptionObserver observer, String playerId) {
        OSSubscriptionState from = new OSSubscriptionState(false, false);
        OneSignal.updateUserIdDependents(playerId);
        OSSubscriptionState to = new OSSubscriptionState(false, true);
        to.setUserId(playerId);
        to.setPushToken("fcm-" + playerId);
        to.setPushDisabled(false);
        observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(from, to));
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
