/*
 * Posts notifications built from a push payload and clears the stored in-progress service. Every
 * post goes through notificar. notificar builds a high-priority, auto-cancelling notification on
 * CHANNEL_ID with the payload's title and body and posts it under an id. Plain messages use the
 * payload's own id, and offers use the fixed offers id. subClearNotificationOfertas cancels that
 * same fixed id.
 */
package com.belrofen.taxi.dispatch.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;

import pe.com.selnelia.notification.SDNotificationManager;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.push.BeanNotificationOS;

/**
 * Notificaciones de los push y servicios del flujo dispatch, en el canal de push que crea
 * ApplicationClass.
 */
public class UtilNotification {

    private static final String CHANNEL_ID = "NOTIFICATION_CHANNEL";
    /** Las ofertas comparten un id, asi cada oferta reemplaza a la anterior. */
    private static final int ID_NOTIFICACION_OFERTAS = 3001;

    public static void fnNotificarMensaje(BeanNotificationOS notificacion, Context context) {
        // With a null PendingIntent, notificar sets no content intent, so tapping only dismisses
        // the notification.
        fnNotificarMensaje(notificacion, null, context);
    }

    public static void fnNotificarMensaje(BeanNotificationOS notificacion, PendingIntent intent, Context context) {
        notificar(context, notificacion.getIdNotification(), notificacion, intent);
    }

    /** La oferta abre la pantalla principal del cliente, donde se eligen las ofertas. */
    public static void fnNotificarOfertas(BeanNotificationOS notificacion, Context context) {
        Intent intent = new Intent(context, ApplicationClass.getInstance().getMainActivityClass());
        // SINGLE_TOP reuses the main activity when it is already on top instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every offer reuse the same PendingIntent.
        // The platform requires a mutability flag such as IMMUTABLE on newer releases.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificar(context, ID_NOTIFICACION_OFERTAS, notificacion, pi);
    }

    public static void subClearNotificationOfertas(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(ID_NOTIFICACION_OFERTAS);
    }

    /** Borra el servicio en curso de las preferencias: cadenas vacias marcan que no hay servicio. */
    public static void subBorrarPrefServicioCurso(Context context) {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
    }

    private static void notificar(Context context, int id, BeanNotificationOS notificacion, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the call returns silently and nothing is posted.
        if (manager == null) return;
        NotificationCompat.Builder builder = new SDNotificationManager(context).createBuilder(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setContentTitle(notificacion.getTitle())
                .setContentText(notificacion.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificacion.getBody()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (intent != null) builder.setContentIntent(intent);
        // Posting again with an id already shown replaces that notification instead of adding one.
        manager.notify(id, builder.build());
    }
}
