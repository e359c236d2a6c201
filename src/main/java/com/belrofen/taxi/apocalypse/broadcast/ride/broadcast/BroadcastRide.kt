/*
 * Turns ride push messages, received as a BeanPushFirebase extra, into user notifications and
 * sometimes refreshes the stored ongoing service. handleReceive picks a handler: a non-empty
 * action selects the PIN or update path, and otherwise the numeric statusTypeId selects cancel,
 * assignment or a generic status notification. Each handler builds a BeanPushMessage and an
 * ActMain intent and hands them to notify from BroadcastBase. Handlers that need fresh data call
 * ridePresenter.requestServiceId, and the answer returns through subHttpResponse, which updates
 * NexusDao and ClientPreferences.
 */
package com.belrofen.taxi.apocalypse.broadcast.ride.broadcast

import android.content.Context
import android.content.Intent
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.broadcast.BroadcastBase
import com.belrofen.taxi.apocalypse.broadcast.ride.interfaces.RideView
import com.belrofen.taxi.apocalypse.broadcast.ride.presenter.RidePresenterImpl
import nexus.client.logic.R
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.push.BeanPushMessage
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.ServiceState
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import timber.log.Timber

class BroadcastRide : BroadcastBase(), RideView {

    /**
     * Passed as broadcastAction only with the status-channel notifications from presNotification,
     * presCancel and presAssignment, never with update or PIN ones.
     */
    private val ongoingAction = "com.nexusvirtual.client.ONGOING"

    /**
     * Created on first use, so pushes that never request service data build no presenter; this
     * receiver is passed for both constructor arguments.
     */
    private val ridePresenter by lazy {
        RidePresenterImpl(this, this)
    }

    override fun handleReceive(context: Context, intent: Intent) {
        Timber.d("initBroadcast")
        // When the extra is missing, nothing is shown and no handler runs.
        val firebaseData = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase?
        if (firebaseData != null)
            when {
                // A set action takes priority, so statusTypeId is ignored; unknown actions are
                // dropped.
                firebaseData.action.isNullOrEmpty().not() -> {
                    when (firebaseData.action) {
                        "UPDATE_PIN_IS_NOT_REQUIRED" -> presPinIsNotRequired(context, intent, firebaseData)
                        "UPDATE", "INFORMATION_UPDATE", "DESTINATIONS_UPDATE", "NEW_DESTINATIONS", "METHOD_PAYMENT_UPDATE", "SERVICE_TYPE_UPDATE" -> presUpdate(context, intent, firebaseData)
                        else -> return
                    }
                }
                else -> {
                    // Example: 9 posts a status notification carrying the service id but requests
                    // nothing. 35 posts one without the SERVICE_NOTIFICATION extra. An unlisted id
                    // such as 5 sets the extra and also requests the service when it matches the
                    // stored one.
                    when (firebaseData.statusTypeId?.toInt()) {
                        null -> return
                        1 -> presCancel(context, intent, firebaseData)
                        3 -> presAssignment(context, intent, firebaseData)
                        9, 32, 33 -> presNotification(context, intent, firebaseData, pull = false, update = true)
                        35 -> presNotification(context, intent, firebaseData, pull = false, update = false)
                        else -> presNotification(context, intent, firebaseData, pull = true, update = true)
                    }
                }
            }
    }

    fun presNotification(context: Context, intent: Intent, firebase: BeanPushFirebase, pull: Boolean, update: Boolean) {
        Timber.d("presNotification: ${BeanMapper.toJson(firebase)}")
        val firebaseObj = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase? ?: return
        // ServiceState derives title and message from the push, so the text follows the status.
        val (title, message) = ServiceState.getTitleAndMessage(context, firebaseObj)
        // Left null here, whereas presAssignment sets a resource sound URI.
        val uriSound = null
        val beanPushMessage = BeanPushMessage().apply {
            this.title = title
            this.message = message
            this.notify = true
            this.uriSound = uriSound
        }
        val baseIntent = Intent(context, ActMain::class.java).apply {
            putExtra("NOTIFICATION", true)
            // With update false, the status 35 case, ActMain receives only the NOTIFICATION flag
            // and no service id.
            if (update) putExtra("SERVICE_NOTIFICATION", firebaseObj.serviceId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Uses the same channel and id, 6441, as presCancel and presAssignment.
        notify(context, baseIntent, "CLIENT_PUSH_TYPE_STATUS", 6441, beanPushMessage, firebaseObj, broadcastAction = ongoingAction)
        // Refreshes only when the service stored in NexusDao has the same id as the push.
        if (pull && NexusDao.getService()?.id == firebaseObj.serviceId) {
            ridePresenter.requestServiceId(firebaseObj.serviceId ?: "")
        }
    }

    fun presUpdate(context: Context, intent: Intent, firebase: BeanPushFirebase) {
        Timber.d("presUpdate: ${BeanMapper.toJson(firebase)}")
        // Update pushes are shown only while a service is stored locally; otherwise they are
        // dropped without a notification.
        if (NexusDao.getService() != null) {
            val firebaseObj = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase? ?: return
            val title = if (firebaseObj.action == "UPDATE_PIN_IS_NOT_REQUIRED") {
                context.getString(R.string.str_pin_service_notification_title)
            } else {
                context.getString(R.string.str_update_service_notification_title, firebase.shortId)
            }
            // Each listed action maps to its own text, and any unlisted action gets the general
            // update message.
            val message = when (firebaseObj.action) {
                "UPDATE" -> context.getString(R.string.str_general_update_notification_message)
                "UPDATE_PIN_IS_NOT_REQUIRED" -> context.getString(R.string.str_pin_service_update_notification_message)
                "METHOD_PAYMENT_UPDATE" -> context.getString(R.string.str_type_payment_update_notification_message)
                "INFORMATION_UPDATE" -> context.getString(R.string.str_information_update_notification_message)
                "DESTINATIONS_UPDATE" -> context.getString(R.string.str_address_update_notification_message)
                "NEW_DESTINATIONS" -> context.getString(R.string.str_new_address_update_notification_message)
                "SERVICE_TYPE_UPDATE" -> context.getString(R.string.str_type_service_update_notification_message)
                else -> context.getString(R.string.str_general_update_notification_message)
            }
            val uriSound = null
            val beanPushMessage = BeanPushMessage().apply {
                this.title = title
                this.message = message
                this.notify = true
                this.uriSound = uriSound
            }
            val baseIntent = Intent(context, ActMain::class.java).apply {
                putExtra("NOTIFICATION", true)
                putExtra("SERVICE_NOTIFICATION", firebaseObj.serviceId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            notify(context, baseIntent, "CLIENT_PUSH_TYPE_UPDATE", 6442, beanPushMessage, firebaseObj)
            // The service is requested again only when the push concerns the stored service.
            if (NexusDao.getService()?.id == firebaseObj.serviceId) {
                ridePresenter.requestServiceId(firebaseObj.serviceId ?: "")
            }
        }
    }

    fun presPinIsNotRequired(context: Context, intent: Intent, firebase: BeanPushFirebase) {
        Timber.d("presPinIsNotRequired: ${BeanMapper.toJson(firebase)}")
        val firebaseObj = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase? ?: return
        val title = context.getString(R.string.str_pin_service_notification_title, firebase.shortId)
        val message = context.getString(R.string.str_pin_service_update_notification_message)
        val uriSound = null
        val beanPushMessage = BeanPushMessage().apply {
            this.title = title
            this.message = message
            this.notify = true
            this.uriSound = uriSound
        }
        val baseIntent = Intent(context, ActMain::class.java).apply {
            putExtra("NOTIFICATION", true)
            putExtra("SERVICE_NOTIFICATION", firebaseObj.serviceId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Uses its own channel and id, 6445, and never requests service data.
        notify(context, baseIntent, "CLIENT_PUSH_TYPE_PIN", 6445, beanPushMessage, firebaseObj)
    }

    fun presCancel(context: Context, intent: Intent, firebase: BeanPushFirebase) {
        Timber.d("presCancel: ${BeanMapper.toJson(firebase)}")
        // A cancel needs a stored service to be shown. This path makes no request, so
        // subHttpResponse does not clear the stored service here.
        if (NexusDao.getService() != null) {
            val firebaseObj = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase? ?: return
            val (title, message) = ServiceState.getTitleAndMessage(context, firebaseObj)
            val uriSound = null
            val beanPushMessage = BeanPushMessage().apply {
                this.title = title
                this.message = message
                this.notify = true
                this.uriSound = uriSound
            }
            val baseIntent = Intent(context, ActMain::class.java).apply {
                putExtra("NOTIFICATION", true)
                putExtra("SERVICE_NOTIFICATION", firebaseObj.serviceId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            notify(context, baseIntent, "CLIENT_PUSH_TYPE_STATUS", 6441, beanPushMessage, firebaseObj, broadcastAction = ongoingAction)
        }
    }

    fun presAssignment(context: Context, intent: Intent, firebase: BeanPushFirebase) {
        Timber.d("presAssignment: ${BeanMapper.toJson(firebase)}")
        val firebaseObj = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase? ?: return
        val (title, message) = ServiceState.getTitleAndMessage(context, firebaseObj)
        // Assignment is the only ride notification here that sets a sound URI.
        val uriSound = "android.resource://${context.packageName}/2131886080"
        val beanPushMessage = BeanPushMessage().apply {
            this.title = title
            this.message = message
            this.notify = true
            this.uriSound = uriSound
        }
        val baseIntent = Intent(context, ActMain::class.java).apply {
            putExtra("NOTIFICATION", true)
            putExtra("SERVICE_NOTIFICATION", firebaseObj.serviceId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        notify(context, baseIntent, "CLIENT_PUSH_TYPE_STATUS", 6441, beanPushMessage, firebaseObj, broadcastAction = ongoingAction)
        // Requested unconditionally, so the assigned service reaches NexusDao through
        // subHttpResponse even when another service or none is stored; a null serviceId is sent as
        // an empty string.
        ridePresenter.requestServiceId(firebaseObj.serviceId ?: "")
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        val resultID = nxConnectionObject.resultID
        // Only a successful ongoing-service lookup is processed; other process ids and failed
        // results are ignored.
        if ((resultID == NXConnectionUtil.SERVER_OK) and (processID == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_ID)) {
            val response = nxConnectionObject.objectResponse as BeanOngoingResponse
            // A missing status type becomes -1 before handleStatus decides which branch runs. The
            // first lambda removes the service from NexusDao and ClientPreferences, and the second
            // sets the push-service flag and stores the response.
            ServiceState.handleStatus(
                (response.statusType?.id ?: -1).toInt(),
                {
                    NexusDao.deleteService()
                    ClientPreferences.clearService()
                },
                {
                    ClientPreferences.setPushService(true)
                    NexusDao.setService(response)
                }
            )
        }
    }

}
