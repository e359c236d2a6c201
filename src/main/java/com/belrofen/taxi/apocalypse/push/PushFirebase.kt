/*
 * Receives Firebase Cloud Messaging messages, turns each message's data map into JSON, parses it
 * into a BeanPushFirebase, and keeps it in PushDao. After saving, it broadcasts the same JSON to
 * BroadcastPush. The flow runs onMessageReceived, then handlePushData, then storePush, then
 * sendPushBroadcast. A new registration token is only logged.
 */
package com.belrofen.taxi.apocalypse.push

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import com.belrofen.taxi.apocalypse.broadcast.BroadcastPush
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.model.push.BeanPushFirebaseDeserializer
import nexus.client.push.room.PushDao
import nexus.client.push.room.entity.RoomPush
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.date.NXDateTime
import timber.log.Timber

class PushFirebase : FirebaseMessagingService(), FirebasePresenter {

    /**
     * Explicit broadcast to BroadcastPush; the method extra is always "PUSH" for messages arriving
     * through this path.
     */
    fun sendPushBroadcast(firebaseData: String) {
        // send a broadcast
        Timber.d("presBroadcast: $firebaseData")
        val intent = Intent(this, BroadcastPush::class.java)
        intent.putExtra("nexus.client.mqtt.push", firebaseData)
        intent.putExtra("nexus.client.mqtt.push.method", "PUSH")
        sendBroadcast(intent)
    }

    /**
     * The record is saved before the broadcast goes out, so anything reading PushDao on receipt
     * can already find it.
     */
    fun storePush(id: String, firebaseData: String) {
        val dbPush = RoomPush()
        dbPush.id = id
        dbPush.value = firebaseData
        dbPush.topic = "FIREBASE"
        dbPush.date = NXDateTime.dateUTC()

        // save the push
        PushDao.savePush(dbPush)

        // send the broadcast
        sendPushBroadcast(firebaseData)
    }

    /**
     * The stored and broadcast value is the JSON of the raw data map, not the parsed bean. The
     * bean is used only for its id. A null parse result drops the message without storing it.
     */
    fun handlePushData(data: Any) {
        Timber.d("presInitPush: $data")
        val jsonFirebase = BeanMapper.toJson(data)
        Timber.d("presInitPush  jsonFirebase: $jsonFirebase")
        val serializer = GsonBuilder()
            .registerTypeAdapter(BeanPushFirebase::class.java, BeanPushFirebaseDeserializer())
            .create()
        val pushFirebase = serializer.fromJson(jsonFirebase, BeanPushFirebase::class.java)
        pushFirebase?.let {

            Timber.d("presInitPush  pushFirebase: ${BeanMapper.toJson(pushFirebase)}")
            // Messages without an id are still kept under a synthetic id built from the current
            // millis, such as "ERROR NOT ID - 12345", and are never deduplicated.
            if (it.id == null) {
                storePush("ERROR NOT ID - ${System.currentTimeMillis()}", jsonFirebase)
                return
            }

            // Check and save localstorage
            if (null == PushDao.getPushById(it.id!!)) {
                storePush(it.id!!, jsonFirebase)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        handlePushData(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("PushListenerService - Registering push notifications token: $token")
    }
}
