/*
 * Shows a chat notification for type-22 pushes and then republishes the push to ObservablePush. A
 * lazily created singleton keeps the Context of the first getInstance call. notifyMessage builds a
 * one-shot, immutable PendingIntent that opens ActChatDispatch and passes it to
 * UtilNotification.fnNotificarMensaje.
 */
package com.belrofen.taxi.dispatch.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrofen.taxi.dispatch.activity.ActChatDispatch;
import com.belrofen.taxi.dispatch.util.UtilNotification;

import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.listener.observable.ObservablePush;

public class OSPushMensajeConductor {
    private static Context context;
    private static OSPushMensajeConductor instance;

    public static OSPushMensajeConductor getInstance(Context context) {
        if (instance == null) {
            instance = new OSPushMensajeConductor();

            // Only the first caller's Context is stored; later getInstance calls return the same
            // instance and ignore their argument.
            OSPushMensajeConductor.context = context;
        }

        return instance;
    }

    void notifyMessage(BeanNotificationOS pushNotification) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActChatDispatch.class);

            pushNotification.setBody(pushNotification.getBody());

            UtilNotification.fnNotificarMensaje(pushNotification, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), context);
            ObservablePush.getInstance().updateValue(pushNotification);
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }
}
