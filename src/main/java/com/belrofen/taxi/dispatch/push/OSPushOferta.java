/*
 * Shows offer notifications for type-21 pushes through UtilNotification.fnNotificarOfertas, using
 * the Context a lazily created singleton keeps from its first getInstance call.
 */
package com.belrofen.taxi.dispatch.push;

import android.content.Context;
import android.util.Log;

import com.belrofen.taxi.dispatch.util.UtilNotification;

import pe.com.renlerel.bean.push.BeanNotificationOS;

public class OSPushOferta
{
    private static Context context;
    private static OSPushOferta instance;

    public static OSPushOferta getInstance(Context context) {
        if (instance == null) {
            instance = new OSPushOferta();

            OSPushOferta.context = context;
        }

        return instance;
    }

    public void notifyOffer(BeanNotificationOS pushNotification) {
        try {
            pushNotification.setBody(pushNotification.getBody());

            UtilNotification.fnNotificarOfertas(pushNotification, context);
        }
        catch (Exception e) {
            // Failures are only logged, so an offer that cannot be shown is lost without the
            // caller hearing of it.
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }
}
