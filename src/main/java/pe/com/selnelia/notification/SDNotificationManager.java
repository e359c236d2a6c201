/*
 * Keeps the Context given at construction and turns a channel id into a new
 * NotificationCompat.Builder bound to that context.
 */
package pe.com.selnelia.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class SDNotificationManager {

    private Context context;

    public SDNotificationManager(Context context) {

        this.context = context;
    }

    /**
     * Each call returns a separate builder, so settings on one never reach another.
     */
    public NotificationCompat.Builder createBuilder(String channelName) {

        return new NotificationCompat.Builder(this.context, channelName);
    }
}
