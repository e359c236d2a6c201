package pe.com.dorravio.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes

import androidx.core.app.NotificationCompat

import pe.com.dorravio.NXCore
import pe.com.dorravio.NexusCore
import pe.com.dorravio.bean.BeanChannel

/**
 * Objeto central para la gestión de notificaciones y canales de notificación.
 * Esta clase proporciona utilidades para crear y configurar canales de notificación,
 * facilitando la gestión de las notificaciones.
 */
@NexusCore
object NXNotificationManager : NXCore() {

    /**
     * Crea un canal de notificación con la configuración especificada.
     *
     * @param beanChannel Configuración del canal de notificación
     */
    fun createNotificationChannel(beanChannel: BeanChannel) {
        // Asegurar que la importancia tenga un valor válido
        val importance = if (beanChannel.importance == 0)
            // Importance 0 is IMPORTANCE_NONE, which would block the channel. Here 0 is treated as
            // "not set" and becomes IMPORTANCE_LOW, so this method never creates a blocked
            // channel.
            NotificationManager.IMPORTANCE_LOW // Valor por defecto si no se especifica
        else
            beanChannel.importance

        // Crear el canal de notificación con la configuración especificada
        val channel = NotificationChannel(
            beanChannel.idChannel,
            beanChannel.nameChannel,
            importance
        ).apply {
            // Configurar descripción y comportamiento
            description = beanChannel.descriptionChannel
            // Lights are always on and always red. BeanChannel's light settings are not read here.
            enableLights(true)
            lightColor = Color.RED
            enableVibration(beanChannel.vibration)
            setImportance(importance)

            // Configurar sonido si está proporcionado
            beanChannel.sound?.let { soundUri ->
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
                // The sound uses alarm usage, so it is routed as an alarm rather than as a normal
                // notification. When sound is null, the channel is set silent instead of keeping
                // the system default tone.
                setSound(soundUri, audioAttributes)
            } ?: run {
                // Si no hay sonido personalizado, el canal queda sin sonido
                setSound(null, null)
            }

            // Configurar visibilidad del bloqueo de pantalla
            lockscreenVisibility = if (beanChannel.isSecret) {
                // SECRET hides the notification on a secure lock screen. PUBLIC shows its full
                // content there.
                Notification.VISIBILITY_SECRET
            } else {
                Notification.VISIBILITY_PUBLIC
            }
        }

        // Obtener el NotificationManager y crear el canal
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.let { notificationManager ->
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Crea un canal de notificación para notificaciones de servicio en primer plano.
     * Configura el canal con baja prioridad y sin sonido/vibración para no molestar al usuario.
     *
     * @param beanChannel Configuración del canal de notificación
     */
    fun createNotificationChannelForeground(beanChannel: BeanChannel) {
        // Crear el canal con configuración específica para servicios en primer plano
        val channel = NotificationChannel(
            beanChannel.idChannel,
            beanChannel.nameChannel,
            NotificationManager.IMPORTANCE_LOW // Baja importancia para no interrumpir al usuario
        ).apply {
            // Foreground channels always get LOW importance, no lights, no vibration and are
            // hidden on the lock screen. No setSound call is needed because LOW importance makes
            // no sound.
            description = beanChannel.descriptionChannel
            enableLights(false) // No es necesario encender luces
            lightColor = Color.RED // Color de las luces si estuvieran encendidas
            enableVibration(false) // Sin vibración para no molestar
            setImportance(NotificationManager.IMPORTANCE_LOW)
            // No mostrar en la pantalla de bloqueo
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }

        // Crear el canal en el sistema
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.let { notificationManager ->
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Crea múltiples canales de notificación a partir de una lista de configuraciones.
     *
     * @param beanChannels Lista variable de configuraciones de canales
     */
    fun createNotificationChannels(vararg beanChannels: BeanChannel) {
        // Channels are created in argument order. Re-creating an existing id does not reset the
        // sound, vibration or lights it already has.
        beanChannels.forEach {
            createNotificationChannel(it)
        }
    }

    /**
     * Crea un constructor de notificaciones compatible con versiones anteriores de Android.
     * Facilita la construcción de notificaciones sin preocuparse por la compatibilidad.
     *
     * @param idChannel Identificador del canal de notificación
     * @return Constructor de notificaciones listo para configurar
     */
    fun createNotificationCompatBuilder(idChannel: String): NotificationCompat.Builder {
        // The id is not checked. On Android 8 and later, a notification posted to a channel id
        // that was never created is not shown.
        return NotificationCompat.Builder(context, idChannel)
    }
}
