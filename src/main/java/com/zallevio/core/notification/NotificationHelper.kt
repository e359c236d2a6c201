/*
 * Builds Android notification channels from BeanChannel settings, registers them with the system
 * NotificationManager, and hands out NotificationCompat builders bound to a channel id. Each
 * create method turns its input into a NotificationChannel, then sets sound, vibration, lights,
 * badge and lockscreen visibility. It registers the channel through nm(). When the manager cannot
 * be obtained, the channel is not registered and no error is raised. The methods use the context
 * inherited from ApplicationCore.
 */
package com.zallevio.core.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import androidx.core.app.NotificationCompat
import com.zallevio.common.Core
import com.zallevio.core.ApplicationCore
import com.zallevio.core.bean.BeanChannel

@Core
object NotificationHelper: ApplicationCore() {


    /**
     * Returns null instead of throwing when the service is not a NotificationManager, so every
     * caller goes through a safe call.
     */
    private fun nm(): NotificationManager? {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    fun createNotificationChannel(beanChannel: BeanChannel) {
        // A null or zero importance falls back to IMPORTANCE_LOW, so 0 gives LOW while 4 stays 4.
        val importance = beanChannel.importance?.takeIf { it != 0 } ?: NotificationManager.IMPORTANCE_LOW

        val channel = NotificationChannel(beanChannel.idChannel, beanChannel.nameChannel, importance).apply {
            description = beanChannel.descriptionChannel
        }

        // Sound, vibration and lights are set up only when a sound URI is given; without one, the
        // branch below makes the channel fully silent.
        beanChannel.sound?.let { soundUri ->
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build()

            channel.setSound(soundUri, audioAttributes)
            channel.enableVibration(beanChannel.vibration)
            // Lights follow the vibration flag here, but are switched off again when importance is
            // LOW or below.
            channel.enableLights(beanChannel.vibration)
            beanChannel.lightColor?.let { channel.lightColor = it }

            if (importance <= NotificationManager.IMPORTANCE_LOW) {
                channel.enableLights(false)
            }
        } ?: run {
            channel.setSound(null, null)
            channel.enableVibration(false)
            channel.enableLights(false)
        }

        // Badges show only at DEFAULT importance or above, so the LOW fallback hides them.
        channel.setShowBadge(importance >= NotificationManager.IMPORTANCE_DEFAULT)
        channel.lockscreenVisibility = if (beanChannel.isSecret)
            Notification.VISIBILITY_SECRET
        else
            Notification.VISIBILITY_PUBLIC

        nm()?.createNotificationChannel(channel)
    }

    /**
     * Importance is clamped to MIN..HIGH, so 7 becomes HIGH; with ultraSilent false, the channel
     * keeps system defaults for sound, vibration, lights and badge.
     */
    fun createNotificationChannelForeground(
        beanChannel: BeanChannel,
        importance: Int = NotificationManager.IMPORTANCE_LOW,
        ultraSilent: Boolean = true
    ) {
        val level = importance.coerceIn(
            NotificationManager.IMPORTANCE_MIN,
            NotificationManager.IMPORTANCE_HIGH
        )

        val channel = NotificationChannel(
            beanChannel.idChannel,
            beanChannel.nameChannel,
            level
        ).apply {
            description = beanChannel.descriptionChannel

            if (ultraSilent) {
                setSound(null, null)
                enableVibration(false)
                enableLights(false)
                setShowBadge(false)
            }

            // The channel is always hidden from the lockscreen, whatever BeanChannel.isSecret
            // says.
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }

        nm()?.createNotificationChannel(channel)
    }

    /**
     * Only wraps the builder; on devices that use channels, the channel named by idChannel must be
     * created before posting, or the notification is not shown.
     */
    fun createNotificationCompatBuilder(idChannel: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            context,
            idChannel
        )
    }
}
