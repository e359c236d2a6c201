package zallevio.client.app.util

import android.content.Context
import zallevio.client.logic.R
import zallevio.client.logic.model.push.BeanPushFirebase

/**
 * Textos de la notificación de un push de estado de servicio.
 */
object ServiceState {

    /**
     * Título y mensaje según statusTypeId (1 cancelado, 2 conductor encontrado, 3 asignado,
     * 4 por llegar, 5 llegó, 6 iniciado); otro estado, o ninguno, da el texto por defecto. Los
     * textos reciben el shortId del servicio.
     */
    fun buildNotificationContent(context: Context, data: BeanPushFirebase): Pair<String, String> {
        val (title, message) = when (data.statusTypeId?.toIntOrNull()) {
            1 -> R.string.str_ride_canceled_notification_title to R.string.str_ride_canceled_notification_message
            2 -> R.string.str_ride_found_notification_title to R.string.str_ride_found_notification_message
            3 -> R.string.str_ride_assigned_notification_title to R.string.str_ride_assigned_notification_message
            4 -> R.string.str_ride_almost_notification_title to R.string.str_ride_almost_notification_message
            5 -> R.string.str_ride_arrived_notification_title to R.string.str_ride_arrived_notification_message
            6 -> R.string.str_ride_started_notification_title to R.string.str_ride_started_notification_message
            else -> R.string.str_default_notification_title to R.string.str_default_notification_message
        }
        return context.getString(title, data.shortId) to context.getString(message, data.shortId)
    }
}
