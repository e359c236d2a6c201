package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Issue 25: a OneSignal data push handed to the app's extension as OneSignal 4's NotificationWorker
 * hands it over: the extension named by the manifest's meta-data, the payload's "custom.a" as the
 * notification's additional data, and a received event for it.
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
}
