/*
 * Broadcast receiver declaring an action constant; receiving any broadcast does nothing.
 */
package pe.com.renlerel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeUpServices extends BroadcastReceiver {
    /**
     * Public static action string for building or matching intents.
     */
    public static String actionVerifyService = "com.nexusvirtual.client.broadcast.wakeupservices.action_verify_service";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
