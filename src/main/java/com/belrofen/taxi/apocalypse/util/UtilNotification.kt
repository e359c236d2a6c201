package com.belrofen.taxi.apocalypse.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.R

import nexus.client.logic.model.push.BeanPushMessage

import pe.com.dorravio.NXCore
import pe.com.dorravio.notification.NXNotificationManager

/**
 * SameParameterValue is suppressed for the object's functions, so callers passing constant
 * arguments raise no lint warning.
 */
@Suppress("SameParameterValue")
object UtilNotification : NXCore() {

    /**
     * Plays the given sound once through RingtoneManager. This is separate from the notification's
     * own sound, and nothing here stops it.
     */
    private fun playRingtone(context: Context, sound: Uri) {
        RingtoneManager.getRingtone(context, sound).play()
    }

    /**
     * Muestra una notificación push con los parámetros especificados.
     *
     * @param channelId Identificador del canal de notificación.
     * @param notificationId Identificador único de la notificación.
     * @param push Mensaje push recibido.
     * @param pendingIntent PendingIntent de la notificación.
     * @param notInsistent Indica si la notificación no es insistente.
     * @param groupKey Clave de grupo opcional para la notificación (por defecto vacío).
     * @param timeout Tiempo de espera para la notificación.
     */
    fun showNotification(
        channelId: String,
        notificationId: Int,
        push: BeanPushMessage,
        pendingIntent: PendingIntent?,
        notInsistent: Boolean,
        groupKey: String = "",
        timeout: Long
    ) {
        // Obtener el Notification Manager del sistema
        (ApplicationClass.instance.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager?)?.let { notificationManager ->
            // Crear un constructor de notificación usando el método createNotificationCompatBuilder
            NXNotificationManager.createNotificationCompatBuilder(channelId).run {
                // Configurar propiedades generales de la notificación
                setAutoCancel(true)
                setContentTitle(push.title) // Título
                setContentText(push.message) // Mensaje
                setColor(ContextCompat.getColor(ApplicationClass.instance, R.color.colorPrimary)) // Color de la notificación
                setContentIntent(pendingIntent) // Intent de la notificación
                // Per the Android pattern format, this waits 500 ms and then vibrates for 1000 ms.
                setVibrate(longArrayOf(500, 1000)) // Patrón de vibración
                setSmallIcon(R.drawable.ic_stat_onesignal_default) // Icono de notificación

                // Configurar estilo grande con texto detallado
                val bigTextStyle = NotificationCompat.BigTextStyle().bigText(push.message)
                setStyle(bigTextStyle) // Establecer el estilo grande

                // Establecer la duración de la notificación
                setTimeoutAfter(timeout)

                // Agrupar notificaciones si aplica
                if (groupKey.isNotEmpty()) {
                    // The default empty groupKey leaves the notification ungrouped.
                    setGroup(groupKey)
                }

                // A null notify counts as false, so the extra ringtone plays only when the push
                // explicitly asks for it.
                val notify = push.notify ?: false
                // Construir la notificación
                val builtNotification = build()

                // Ajustar las banderas según el valor de notInsistent
                builtNotification.flags =
                    if (notInsistent) Notification.FLAG_AUTO_CANCEL or Notification.FLAG_SHOW_LIGHTS else Notification.FLAG_AUTO_CANCEL or Notification.FLAG_INSISTENT or Notification.FLAG_SHOW_LIGHTS

                // Mostrar la notificación
                notificationManager.notify(notificationId, builtNotification)

                // Runs only after notify() has posted the notification, and only when uriSound is
                // present.
                if (notify) push.uriSound?.let { playRingtone(ApplicationClass.instance, Uri.parse(it)) }
            }
        }
    }

}
