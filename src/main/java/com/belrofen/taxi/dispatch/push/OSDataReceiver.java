/*
 * Receives OneSignal remote notifications and routes them by type code to the push handler
 * singletons in this package. remoteNotificationReceived parses the notification's additional data
 * into a BeanNotificationOS and hands it to an HttpGetNotification task, with this object as the
 * listener. onNotification drops notifications whose id checkNotificationShown reports as true and
 * passes the rest to dispatchNotification.
 */
package com.belrofen.taxi.dispatch.push;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.belrofen.taxi.ApplicationClass;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpGetNotification;

public class OSDataReceiver implements OneSignal.OSRemoteNotificationReceivedHandler, HttpGetNotification.OnNotificationListener {
    private void dispatchNotification(BeanNotificationOS pushNotification, Context context) {
        // Types 2, 4, 5, 6, 7, 8 and 10 go to OSPushServicio, 9 and 20 to OSPushPromocion, 21 to
        // OSPushOferta, 11 to OSPushUsuario and 22 to OSPushMensajeConductor; any other type is
        // dropped silently.
        switch (pushNotification.getType())
        {
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                OSPushServicio.getInstance(context).handleNotification(pushNotification);
                break;

            case 9:
            case 20:
                OSPushPromocion.getInstance(context).notifyPromotion(pushNotification);
                break;

            case 21:
                OSPushOferta.getInstance(context).notifyOffer(pushNotification);
                break;

            case 11:
                OSPushUsuario.getInstance(context).notifyUser(pushNotification);
                break;

            case 22:
                OSPushMensajeConductor.getInstance(context).notifyMessage(pushNotification);
                break;
        }
    }

    @Override
    public void onNotification(BeanNotificationOS pushNotification, Context context) {
        Log.e("SDOneSignalPush", "Response : " + BeanMapper.toJson(pushNotification));

        if(pushNotification != null && !ApplicationClass.getInstance2().checkNotificationShown(pushNotification.getIdNotification()))
            this.dispatchNotification(pushNotification, context);
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        try {
            // A missing additional-data object throws here and, like a JSON parse failure, lands
            // in the catch below, so nothing is dispatched.
            String additionalData = notificationReceivedEvent.getNotification().getAdditionalData().toString();
            Log.e("SDOneSignalPush", additionalData);

            if (!additionalData.isEmpty()) {
                BeanNotificationOS[] requestData = new BeanNotificationOS[1];

                requestData[0] = BeanMapper.fromJson(additionalData, BeanNotificationOS.class);

                Log.e("SDOneSignalPush", "Request : " + BeanMapper.toJson(requestData[0]));

                HttpGetNotification someTask = new HttpGetNotification(context, this);
                someTask.execute(requestData);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
