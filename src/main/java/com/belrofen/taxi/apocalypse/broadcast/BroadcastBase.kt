/*
 * Provides a receiver base whose onReceive forwards only a non-null context and intent to the
 * overridable handleReceive, plus two helpers that subclasses call to surface a push. Both helpers
 * show a notification only when a push message is given, notify is true and the firebase bean's
 * format is SHOW_NOTIFY. Whenever a firebase bean is given, they post an NXEventBus event on the
 * default EventBus, whether or not a notification was shown. They differ in the tap target (a
 * plain activity PendingIntent or a TaskStackBuilder back stack) and in which bean fields fill the
 * event.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.belrofen.taxi.apocalypse.util.UtilNotification
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.push.BeanPushMessage
import org.greenrobot.eventbus.EventBus
import pe.com.dorravio.bus.NXEventBus
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject

open class BroadcastBase  : BroadcastReceiver(), IConnection {
    /**
     * Subclasses override this; the base version ignores the broadcast.
     */
    open fun handleReceive(context: Context, intent: Intent) {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            handleReceive(context, intent)
        }
    }

    /**
     * The default timeout, 30 * 60 * 1_000, is 1,800,000 ms, which is thirty minutes; it and
     * groupKey go straight to UtilNotification.showNotification.
     */
    fun notify(
        context: Context,
        intent: Intent,
        channelId: String,
        notificationId: Int,
        push: BeanPushMessage? = null,
        firebase: BeanPushFirebase? = null,
        notify: Boolean = true,
        groupKey: String = "",
        timeout: Long = 30 * 60 * 1_000,
        broadcastAction: String? = null
    ) {
        // A given broadcastAction becomes the action of the intent that a tap opens.
        broadcastAction?.let { intent.action = it }
        if (push != null) {
            if (notify && firebase != null && firebase.format == "SHOW_NOTIFY") {
                // Request code 0 with FLAG_UPDATE_CURRENT means a later call with a matching
                // intent reuses this PendingIntent and replaces its extras, while FLAG_IMMUTABLE
                // stops the sender of the tap from filling in the intent.
                val pintent =  PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                UtilNotification.showNotification(channelId, notificationId, push, pintent, false, groupKey,timeout)
            }
        }

        firebase?.let {
            // The event carries statusTypeId as key, action as subkey and serviceId as data,
            // unlike notifyWithBack.
            val category = it.statusTypeId
            val subcategory = it.action
            val value = it.serviceId
            val event = NXEventBus().apply {
                key = category
                subkey = subcategory
                data = value
            }

            EventBus.getDefault().post(event)
        }
    }

    /**
     * Uses the same gating as notify but takes no groupKey or broadcastAction, and the tap opens
     * the intent with its declared parent activities beneath it, so Back goes up that stack.
     */
    fun notifyWithBack(
        context: Context,
        intent: Intent,
        channelId: String,
        notificationId: Int,
        push: BeanPushMessage? = null,
        firebase: BeanPushFirebase? = null,
        notify: Boolean = true,
        timeout: Long = 30 * 60 * 1_000
    ) {
        if (push != null) {
            if (notify && firebase != null && firebase.format == "SHOW_NOTIFY") {
                val builder = TaskStackBuilder.create(context).apply {
                    addNextIntentWithParentStack(intent)
                }

                val pintent = builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                UtilNotification.showNotification(channelId, notificationId, push, pintent, false, timeout = timeout)
            }
        }

        firebase?.let {
            // Here the event key and data come from category and value instead of statusTypeId and
            // serviceId.
            val category = it.category
            val subcategory = it.action
            val value = it.value
            val event = NXEventBus().apply {
                key = category
                subkey = subcategory
                data = value
            }

            EventBus.getDefault().post(event)
        }
    }

    /**
     * The IConnection callbacks do nothing in this base.
     */
    override fun showProgressDialog(process: Any, message: String?) {

    }

    override fun closeProgressDialog(process: Any) {

    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {

    }
}
