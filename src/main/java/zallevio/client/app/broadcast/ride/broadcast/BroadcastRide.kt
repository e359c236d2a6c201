/*
 * Handles ride push broadcasts by reading the BeanPushFirebase object stored under KEY_PUSH_DATA
 * and turning it into a status notification. When the push has no action, the numeric statusTypeId
 * picks the branch: cancellation, assignment, or the generic presNotification path. When an action
 * is present, only the PIN and update actions are handled. Each handled case builds a
 * BeanPushMessage, emits PushEvent.RideUpdated on PushHub when a serviceId exists, and calls the
 * inherited showNotification. That call gets an intent that opens ActMain with the NOTIFICATION
 * and SERVICE_NOTIFICATION extras, plus the same channel key, id 6441 and the value 256.
 */
package zallevio.client.app.broadcast.ride.broadcast

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.broadcast.BroadcastBase
import zallevio.client.app.broadcast.ride.interfaces.RideView
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.app.util.ServiceState
import zallevio.client.logic.R
import zallevio.client.logic.model.push.BeanPushFirebase
import timber.log.Timber

/**
 * The class passes itself as RideView to showNotification in every branch.
 */
class BroadcastRide : BroadcastBase(), RideView {

    override suspend fun handleBroadcast(
        context: Context,
        intent: Intent
    )
 {
        Timber.d("initBroadcast")

         // From API 33 the typed getSerializableExtra is used; older versions use the deprecated
         // call with a safe cast, which yields null for a missing or mismatched extra.
         val data: BeanPushFirebase? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             intent.getSerializableExtra("KEY_PUSH_DATA", BeanPushFirebase::class.java)
         } else {
             @Suppress("DEPRECATION")
             intent.getSerializableExtra("KEY_PUSH_DATA") as? BeanPushFirebase
         }
        // A push with no readable data produces no notification and no event.
        if (data != null) {
            // Both null and empty actions take the status path.
            if (data.action.isNullOrEmpty()) {
                // Without a status type there is nothing to choose a branch from, so the method
                // returns silently.
                val statusTypeId = data.statusTypeId ?: return
                // Status 1 is a cancellation, 3 an assignment; all others get the generic notification
                when (statusTypeId.toInt()) {
                    // The cancellation notification has no sound, because the fourth argument is
                    // null.
                    1 -> {
                        Timber.d("presCancel: ${BeanMapper.toJson(data)}")
                        val (title, message) = ServiceState.buildNotificationContent(
                            context,
                            data
                        )
                        val messageNotification = zallevio.client.logic.model.push.BeanPushMessage(
                            title,
                            message,
                            true,
                            null
                        )
                        // The RideUpdated event is only sent when the push names a service, so
                        // listeners can refresh that ride.
                        data.serviceId?.let {
                            PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(it))
                        }
                        // NEW_TASK is needed to start an activity from a receiver's context.
                        // CLEAR_TASK replaces any existing task, so ActMain starts fresh and can
                        // read SERVICE_NOTIFICATION.
                        val intentActivity = Intent(context, ActMain::class.java)
                        intentActivity.putExtra("NOTIFICATION", true)
                        intentActivity.putExtra("SERVICE_NOTIFICATION", data.serviceId)
                        intentActivity.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // The channel key, id 6441 and 256 are the same in every branch of this
                        // class.
                        showNotification(
                            this,
                            context,
                            data,
                            messageNotification,
                            intentActivity,
                            "CLIENT_PUSH_TYPE_STATUS",
                            6441,
                            256
                        )
                    }

                    // Statuses 9, 32 and 33 take the same generic path as the else branch.
                    9,
                    32,
                    33 -> {
                        presNotification(
                            context,
                            data
                        )
                    }

                    // An assignment differs from a cancellation only in the bundled alert sound;
                    // emitting the event after building the intent changes nothing.
                    3 -> {
                        Timber.d("presAssignment: ${BeanMapper.toJson(data)}")
                        val (title, message) = ServiceState.buildNotificationContent(
                            context,
                            data
                        )
                        // The sound comes from the app module's resources, while the strings come
                        // from the logic module's R.
                        val uriSound = "android.resource://${context.packageName}/${zallevio.client.app.R.raw.alert}"
                        val messageNotification = zallevio.client.logic.model.push.BeanPushMessage(
                            title,
                            message,
                            true,
                            uriSound
                        )
                        val intentActivity = Intent(context, ActMain::class.java)
                        intentActivity.putExtra("NOTIFICATION", true)
                        intentActivity.putExtra("SERVICE_NOTIFICATION", data.serviceId)
                        intentActivity.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        data.serviceId?.let {
                            PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(it))
                        }
                        showNotification(
                            this,
                            context,
                            data,
                            messageNotification,
                            intentActivity,
                            "CLIENT_PUSH_TYPE_STATUS",
                            6441,
                            256
                        )
                    }

                    // Status 35 also falls to the generic path.
                    35 -> {
                        presNotification(
                            context,
                            data
                        )
                    }

                    else -> {
                        // Any status without its own branch gets the generic notification from
                        // presNotification.
                        presNotification(
                            context,
                            data
                        )
                    }
                }
            } else {
                // This when has no else, so an action not listed below produces no notification
                // and no RideUpdated event.
                when (data.action) {

                    "UPDATE_PIN_IS_NOT_REQUIRED" -> {
                        // The title includes the service's shortId, and the message is fixed.
                        Timber.d("presPinIsNotRequired: ${BeanMapper.toJson(data)}")
                        val title = context.getString(
                            R.string.str_pin_service_notification_title, data.shortId)
                        val message = context.getString(
                            R.string.str_pin_service_update_notification_message
                        )
                        val messageNotification = zallevio.client.logic.model.push.BeanPushMessage(
                            title,
                            message,
                            true,
                            null
                        )
                        data.serviceId?.let {
                            PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(it))
                        }
                        val intentActivity = Intent(context, ActMain::class.java)
                        intentActivity.putExtra("NOTIFICATION", true)
                        intentActivity.putExtra("SERVICE_NOTIFICATION", data.serviceId)
                        intentActivity.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        showNotification(
                            this,
                            context,
                            data,
                            messageNotification,
                            intentActivity,
                            "CLIENT_PUSH_TYPE_STATUS",
                            6441,
                            256
                        )
                    }

                    "UPDATE",
                    "METHOD_PAYMENT_UPDATE",
                    "INFORMATION_UPDATE",
                    "DESTINATIONS_UPDATE",
                    "NEW_DESTINATIONS",
                    "SERVICE_TYPE_UPDATE" -> {
                        // These six actions share one flow, and only the message text depends on
                        // the action.
                        Timber.d("presUpdate: ${BeanMapper.toJson(data)}")
                        // For every action that reaches here, the title is the update title
                        // formatted with shortId.
                        val title =
                            when (data.action) {
                                "UPDATE_PIN_IS_NOT_REQUIRED" ->
                                    context.getString(
                                        R.string.str_pin_service_notification_title
                                    )
                                else ->
                                    context.getString(
                                        R.string.str_update_service_notification_title, data.shortId)
                            }
                        // The message is picked per action. For example, "NEW_DESTINATIONS" gives
                        // the new-address message and "UPDATE" gives the general update message.
                        val message =
                            when (data.action) {
                                "UPDATE" ->
                                    context.getString(
                                        R.string.str_general_update_notification_message
                                    )
                                "METHOD_PAYMENT_UPDATE" ->
                                    context.getString(
                                        R.string.str_type_payment_update_notification_message
                                    )
                                "INFORMATION_UPDATE" ->
                                    context.getString(
                                        R.string.str_information_update_notification_message
                                    )
                                "DESTINATIONS_UPDATE" ->
                                    context.getString(
                                        R.string.str_address_update_notification_message
                                    )
                                "NEW_DESTINATIONS" ->
                                    context.getString(
                                        R.string.str_new_address_update_notification_message
                                    )

                                "SERVICE_TYPE_UPDATE" ->
                                    context.getString(
                                        R.string.str_type_service_update_notification_message
                                    )

                                "UPDATE_PIN_IS_NOT_REQUIRED" ->
                                    context.getString(
                                        R.string.str_pin_service_update_notification_message
                                    )
                                else ->
                                    context.getString(
                                        R.string.str_general_update_notification_message
                                    )
                            }
                        // Update notifications have no custom sound.
                        val messageNotification = zallevio.client.logic.model.push.BeanPushMessage(
                            title,
                            message,
                            true,
                            null
                        )
                        // The same ActMain intent as the other branches, so a tap opens the
                        // updated service.
                        val intentActivity = Intent(context, ActMain::class.java)
                        intentActivity.putExtra("NOTIFICATION", true)
                        intentActivity.putExtra("SERVICE_NOTIFICATION", data.serviceId)
                        intentActivity.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // The event is emitted after the intent is built but before the
                        // notification is shown; the order has no effect.
                        data.serviceId?.let {
                            PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(it))
                        }
                        showNotification(
                            this,
                            context,
                            data,
                            messageNotification,
                            intentActivity,
                            "CLIENT_PUSH_TYPE_STATUS",
                            6441,
                            256
                        )
                    }
                }
            }
        }
    }

    /**
     * This is the shared path for every status type other than 1 and 3. The text comes from
     * ServiceState.buildNotificationContent, with no sound. It matches the cancellation branch
     * except for the log tag.
     */
    fun presNotification(
        context: Context,
        data: BeanPushFirebase
    ) {
        Timber.d("presNotification: ${BeanMapper.toJson(data)}")
        val (title, message) = ServiceState.buildNotificationContent(
            context,
            data
        )
        val messageNotification = zallevio.client.logic.model.push.BeanPushMessage(
            title,
            message,
            true,
            null
        )
        // Listeners get a RideUpdated event for this serviceId; when the push has no serviceId,
        // only the notification is shown.
        data.serviceId?.let {
            PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(it))
        }
        // The serviceId extra may be null, and then ActMain gets a null SERVICE_NOTIFICATION.
        val intentActivity = Intent(context, ActMain::class.java)
        intentActivity.putExtra("NOTIFICATION", true)
        intentActivity.putExtra("SERVICE_NOTIFICATION", data.serviceId)
        intentActivity.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // The arguments are the same as in the handleBroadcast branches, so all ride status
        // notifications share one channel and one id.
        showNotification(
            this,
            context,
            data,
            messageNotification,
            intentActivity,
            "CLIENT_PUSH_TYPE_STATUS",
            6441,
            256
        )
    }
 }
