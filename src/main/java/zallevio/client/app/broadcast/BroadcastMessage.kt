/*
 * Handles "MESSAGE" pushes that BroadcastPush forwards. For the "NEW_MESSAGE" action it parses the
 * push's value JSON into a BeanNotificationMessage and builds a BeanPushMessage from it. It then
 * updates TravelPushCenter and PushHub for the push's serviceId and shows a notification that
 * opens ActMain on the chat. If the extra, the parsed bean, its message or the serviceId is null,
 * handling stops silently and no notification or chat update happens. Everything runs in
 * BroadcastBase's background coroutine.
 */
package zallevio.client.app.broadcast

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.broadcast.interfaces.BroadcastMessagePresenter
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.app.compose.core.notifications.TravelPushCenter
import zallevio.client.logic.R
import zallevio.client.logic.model.push.BeanNotificationMessage
import zallevio.client.logic.model.push.BeanPushFirebase
import zallevio.client.logic.model.push.BeanPushMessage
import timber.log.Timber

class BroadcastMessage : BroadcastBase(), BroadcastMessagePresenter {

    // Procesa el broadcast recibido
    override suspend fun handleBroadcast(context: Context, intent: Intent) {
        Timber.d("initBroadcast")
        val beanPushFirebase = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "KEY_PUSH_DATA",
                BeanPushFirebase::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("KEY_PUSH_DATA") as? BeanPushFirebase
        }

        // Null when the "KEY_PUSH_DATA" extra is missing or is not a BeanPushFirebase.
        if (beanPushFirebase != null) {
            when (beanPushFirebase.action) {
                "NEW_MESSAGE" -> {
                    Timber.d("presNotification: ${BeanMapper.toJson(beanPushFirebase)}")

                    // The chat payload arrives as a JSON string in the push's value field; a null
                    // result from the mapper skips the whole notification.
                    val beanNotificationMessage = BeanMapper
                        .fromJson(beanPushFirebase.value, BeanNotificationMessage::class.java)
                    if (beanNotificationMessage != null) {
                        if (beanNotificationMessage.message != null) {
                            val beanNotificationBody = beanNotificationMessage.message
                            val beanPush = BeanPushMessage()
                            beanPush.title = context.getString(R.string.str_message_notification_title)
                            // A null body becomes an empty notification text instead of skipping
                            // the notification.
                            beanPush.message = beanNotificationBody!!.body ?: ""
                            beanPush.notify = true
                            beanPush.uriSound = null

                            // Verifica que el serviceId de la notificación no sea nulo
                            val serviceId = beanPushFirebase.serviceId
                            // The chat state, the event and the notification are all keyed by
                            // serviceId, so without it none of them run.
                            if (serviceId != null) {
                                // Actualiza TravelPushCenter
                                TravelPushCenter.receiveChatMessage(serviceId)

                                // Emite el evento al PushHub
                                PushHub.pushEvents.tryEmit(PushEvent.ChatMessage(serviceId))

                                // Instancia el intent para desplegar el chat
                                val intentMessage = Intent(context, ActMain::class.java)
                                // These extras mark the launch as coming from a notification,
                                // request the chat, and carry the service the message belongs to.
                                intentMessage.putExtra("NOTIFICATION", true)
                                intentMessage.putExtra("CHAT", true)
                                intentMessage.putExtra("SERVICE_NOTIFICATION", beanPushFirebase.serviceId)
                                // NEW_TASK is required to start an activity from a receiver's
                                // context, and combined with CLEAR_TASK it replaces any existing
                                // task so ActMain becomes its root.
                                intentMessage.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

                                // Registra en la variable intent el activity a desplegar en
                                // caso de ser seleccionada la notificación
                                showNotification(
                                    this,
                                    context,
                                    beanPushFirebase,
                                    beanPush,
                                    intentMessage,
                                    "CLIENT_PUSH_TYPE_MESSAGE",
                                    6443,
                                    384
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
