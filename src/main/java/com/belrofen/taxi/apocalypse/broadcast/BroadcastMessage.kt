/*
 * Turns NEW_MESSAGE pushes forwarded by BroadcastPush into a chat notification. The bean's value
 * must parse as a BeanNotificationMessage with a non-null message, and that message's body, or an
 * empty string, becomes the text under a fixed localized title. notifyWithBack shows it on channel
 * CLIENT_PUSH_TYPE_MESSAGE with id 6443, opening ActChat over its parent stack, and posts the bean
 * to the EventBus.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.content.Context
import android.content.Intent
import com.belrofen.taxi.apocalypse.activity.chat.view.ActChat
import com.belrofen.taxi.apocalypse.broadcast.interfaces.BroadcastMessagePresenter
import nexus.client.logic.R
import nexus.client.logic.model.push.BeanNotificationMessage
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.push.BeanPushMessage
import pe.com.dorravio.bean.BeanMapper
import timber.log.Timber

class BroadcastMessage : BroadcastBase(), BroadcastMessagePresenter {
    override fun handleReceive(context: Context, intent: Intent) {
        Timber.d("initBroadcast")
        val data = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase?
        if (data != null) {
            when (data.action) {
                "NEW_MESSAGE" -> showMessageNotification(
                    context = context,
                    intent = intent,
                    firebase = data
                )

                else -> {
                    // Do nothing
                }
            }
        }
    }

    fun showMessageNotification(
        context: Context,
        intent: Intent,
        firebase: BeanPushFirebase
    ) {
        Timber.d("presNotification: " + BeanMapper.toJson(firebase))

        // A value that fails to parse and a null message both stop here, so neither a notification
        // nor an event is produced.
        val pushMessage = BeanMapper.fromJson(firebase.value, BeanNotificationMessage::class.java) ?: return
        val message = pushMessage.message ?: return
        val push = BeanPushMessage().apply {
            title = context.getString(R.string.str_message_notification_title)
            this.message = message.body ?: ""
            // This flag is set on the message only; whether anything appears is still decided by
            // notifyWithBack's SHOW_NOTIFY format check.
            notify = true
            uriSound = null
        }

        // No extras are added, so the chat screen opens without any data from the push.
        val eventIntent = Intent(context,ActChat::class.java)
        notifyWithBack(
            context = context,
            intent = eventIntent,
            channelId = "CLIENT_PUSH_TYPE_MESSAGE",
            notificationId = 6443,
            push = push,
            firebase = firebase
        )

    }
}
