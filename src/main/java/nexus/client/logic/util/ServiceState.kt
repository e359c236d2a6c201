package nexus.client.logic.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nexus.client.logic.R
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.room.entity.service.RoomService

/**
 * Reglas del estado de un servicio: si ya termino, y los textos que se muestran para cada estado.
 */
object ServiceState {

    // Estados en que el servicio termino (completado, cancelado o no atendido)
    private val finishedStates = setOf(9, 10, 11, 12, 13, 23, 24, 27, 28, 30, 31, 35)

    /**
     * Llama a onFinished si el servicio ya termino; si sigue en curso, a onActive.
     */
    fun handleStatus(statusId: Int, onFinished: () -> Unit, onActive: () -> Unit) {
        if (statusId in finishedStates) onFinished() else onActive()
    }

    /**
     * Titulo y subtitulo del servicio en curso; la duracion da la hora aproximada de llegada.
     */
    fun describe(context: Context, service: RoomService, durationInSeconds: Int?): Pair<String, String> {
        val eta = durationInSeconds?.let {
            context.getString(R.string.str_service_eta, SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(System.currentTimeMillis() + it * 1000L)))
        } ?: ""
        return when (service.statusType?.id) {
            2, 3 -> context.getString(R.string.str_service_on_the_way) to eta
            4, 5 -> context.getString(R.string.str_service_arrived) to ""
            6 -> context.getString(R.string.str_service_en_route) to eta
            7 -> context.getString(R.string.str_service_at_destination) to context.getString(R.string.str_service_at_destination_message)
            else -> (service.statusType?.name ?: "") to (service.statusType?.description ?: "")
        }
    }

    /**
     * Titulo y mensaje de la notificacion de un push de estado.
     */
    fun getTitleAndMessage(context: Context, push: BeanPushFirebase): Pair<String, String> {
        val title = when (push.statusTypeId?.toIntOrNull()) {
            // cancelado (1 y los estados de cancelacion de finishedStates; 10: por el conductor)
            1, 9, 10, 11, 12, 27, 28 -> R.string.str_service_cancelled
            3 -> R.string.str_service_assigned
            2 -> R.string.str_service_on_the_way
            4, 5 -> R.string.str_service_arrived
            6 -> R.string.str_service_en_route
            7 -> R.string.str_service_at_destination
            else -> R.string.str_service_updated
        }
        return context.getString(title) to (push.value ?: "")
    }
}
