/*
 * Shows promotion notifications for type-9 and type-20 pushes. A lazily created singleton keeps
 * the first caller's Context. notifyPromotion attaches a one-shot, immutable PendingIntent that
 * opens ActPromociones and, unlike the chat handler, publishes nothing to an observable.
 */
package com.belrofen.taxi.dispatch.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.util.UtilNotification;

import pe.com.renlerel.bean.push.BeanNotificationOS;

public class OSPushPromocion
{
    private static Context context;
    private static OSPushPromocion instance;

    public static OSPushPromocion getInstance(Context context) {
        if (instance == null) {
            instance = new OSPushPromocion();

            OSPushPromocion.context = context;
        }

        return instance;
    }

    public void notifyPromotion(BeanNotificationOS pushNotification) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActPromociones.class);

            pushNotification.setBody(pushNotification.getBody());

            // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent for the same activity
            // is updated in place rather than created anew for each promotion.
            UtilNotification.fnNotificarMensaje(pushNotification, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), context);
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }
}
