package zallevio.client.app.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.zallevio.core.CoreApplication

import zallevio.client.app.R
import zallevio.client.logic.model.push.BeanPushMessage

/**
 * Shows the push notifications of the broadcast receivers.
 */
object UtilNotification {

    private val context: Context
        get() = CoreApplication.getInstance()

    /**
     * Java-style accessor that BroadcastBase calls.
     */
    fun getInstance(): UtilNotification = this

    /**
     * Plays the given sound once through RingtoneManager, apart from the notification's own sound.
     */
    private fun playRingtone(context: Context, sound: Uri) {
        RingtoneManager.getRingtone(context, sound).play()
    }

    /**
     * Muestra una notificación push en el canal channelId. An empty groupKey leaves the
     * notification ungrouped; the extra ringtone plays only when push.notify is true and a sound
     * is given.
     */
    fun showNotification(
        channelId: String,
        notificationId: Int,
        push: BeanPushMessage,
        pendingIntent: PendingIntent?,
        groupKey: String
    ) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.let { notificationManager ->
            NotificationCompat.Builder(context, channelId).run {
                setAutoCancel(true)
                setContentTitle(push.title)
                setContentText(push.message)
                setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                setContentIntent(pendingIntent)
                setVibrate(longArrayOf(500, 1000))
                setSmallIcon(R.drawable.ic_stat_onesignal_default)
                setStyle(NotificationCompat.BigTextStyle().bigText(push.message))
                if (groupKey.isNotEmpty()) {
                    setGroup(groupKey)
                }
                val notification = build()
                notification.flags = Notification.FLAG_AUTO_CANCEL or Notification.FLAG_SHOW_LIGHTS
                notificationManager.notify(notificationId, notification)
                if (push.notify == true) push.uriSound?.let { playRingtone(context, Uri.parse(it)) }
            }
        }
    }
}
