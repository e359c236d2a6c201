/*
 * Receives raw push JSON and its method name as string extras, logs them with the stored client
 * through LoggerFirebase, deserializes the JSON into a BeanPushFirebase with the custom
 * deserializer and routes it. routePush drops the push when no client or client id is stored, when
 * the bean has no expiry date or that date has passed, or when the push targets another client. It
 * then picks one of three receivers by category. Each send method re-broadcasts the bean as the
 * serializable FIREBASE_BROADCAST_DATA extra to an explicit receiver, which reads that extra and
 * switches on the action.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.GsonBuilder
import com.belrofen.taxi.apocalypse.broadcast.interfaces.BroadcastPushPresenter
import com.belrofen.taxi.apocalypse.broadcast.ride.broadcast.BroadcastRide
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.push.BeanPushFirebaseDeserializer
import nexus.client.logic.model.room.NexusDao
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.log.LoggerFirebase
import pe.com.dorravio.log.PushLog
import timber.log.Timber
import java.util.Date

class BroadcastPush : BroadcastReceiver(), BroadcastPushPresenter {
    companion object {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            val dataPush = intent.getStringExtra("nexus.client.mqtt.push")
            val method = intent.getStringExtra("nexus.client.mqtt.push.method")
            // Both extras are required; a broadcast missing either one is ignored without logging.
            if (dataPush != null && method != null) {
                Timber.d("onReceive dataPush: $dataPush")
                val logger = PushLog().apply {
                    user = NexusDao.getClient()
                    message = dataPush
                }

                LoggerFirebase.log(method, logger)

                // The deserializer is registered for BeanPushFirebase, so its rules decide how the
                // JSON fields map onto the bean.
                val data = GsonBuilder()
                    .registerTypeAdapter(BeanPushFirebase::class.java, BeanPushFirebaseDeserializer())
                    .create().fromJson(dataPush, BeanPushFirebase::class.java)

                routePush(
                    context = context,
                    data = data!!
                )
            }
        }
    }

    fun routePush(context: Context, data: BeanPushFirebase) {
        Timber.d("presInitPush: " + BeanMapper.toJson(data))

        val client = NexusDao.getClient() ?: return

        val clientId = client.id ?: return
        val dataClientId = data.clientId ?: ""
        val currentDate = Date()
        // loadDate supplies the expiry, and the push is handled only while the current time is
        // strictly before it, so a push arriving at or after that instant is dropped.
        val limitDate = data.loadDate()

        if (limitDate == null || !currentDate.before(limitDate)) return

        // An empty or missing clientId counts as addressed to every client, while a non-empty one
        // must equal the stored id exactly. For example, stored id "12" accepts "12" or "" but
        // drops "13".
        if (!clientId.contentEquals(dataClientId) && dataClientId.isNotEmpty()) return

        // Categories other than CONFIGURATION, MESSAGE and RIDE are ignored.
        when (data.category) {
            "CONFIGURATION" -> {
                sendConfigurationPush(
                    context = context,
                    firebase = data
                )
            }
            "MESSAGE" -> {
                sendMessagePush(
                    context = context,
                    firebase = data
                )
            }
            "RIDE" -> {
                sendRidePush(
                    context = context,
                    firebase = data
                )
            }
            else -> {
                return
            }
        }
    }

    fun sendConfigurationPush(
        context: Context,
        firebase: BeanPushFirebase
    ) {
        Timber.d("presConfiguration: " + BeanMapper.toJson(firebase))
        // An explicit component intent delivers straight to BroadcastConfiguration with no action
        // or intent filter involved.
        val intent = Intent(context, BroadcastConfiguration::class.java).apply {
            putExtra("FIREBASE_BROADCAST_DATA", firebase)
        }

        context.sendBroadcast(intent)
    }

    fun sendMessagePush(
        context: Context,
        firebase: BeanPushFirebase
    ) {
        Timber.d("presMessage: " + BeanMapper.toJson(firebase))
        val intent = Intent(context, BroadcastMessage::class.java).apply {
            putExtra("FIREBASE_BROADCAST_DATA", firebase)
        }

        context.sendBroadcast(intent)
    }

    fun sendRidePush(
        context: Context,
        firebase: BeanPushFirebase
    ) {
        Timber.d("presRide: " + BeanMapper.toJson(firebase))

        val intent = Intent(context, BroadcastRide::class.java).apply {
            putExtra("FIREBASE_BROADCAST_DATA", firebase)
        }

        context.sendBroadcast(intent)
    }
}
