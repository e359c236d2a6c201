/*
 * Receives Firebase Cloud Messaging data messages, turns each into a RoomPush record and
 * rebroadcasts it inside the app. onMessageReceived works on a background IO scope: the data map
 * becomes JSON, goes through a custom Gson deserializer into BeanPushFirebase, back to JSON, and
 * into a RoomPush tagged with provider FCM. handleReceivedPushMessage then stores that record
 * through the push DAO and sends a broadcast to BroadcastPush carrying the JSON only when the
 * store reports success.
 */
package zallevio.client.app.push

import android.content.Intent

import com.zallevio.core.bean.BeanMapper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder

import zallevio.client.app.broadcast.BroadcastPush
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.push.BeanPushFirebase
import zallevio.client.logic.model.push.BeanPushFirebaseDeserializer
import zallevio.client.push.room.entity.RoomPush

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Firebase messaging service that stores received pushes and broadcasts the newly stored ones
 */
class PushFirebase: FirebaseMessagingService(), FirebasePresenter {

    /**
     * SupervisorJob keeps one failed message's coroutine from cancelling the others that share
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun handleReceivedPushMessage(roomPush: RoomPush){
        ServiceLocator.pushRepository.apply {
            // A false result means the record was not stored, so no broadcast goes out for this
            // push.
            val success = database.getPushDao().deleteAndInsert(roomPush)
            if (!success){ return }
        }
        // Add push to broadcast
        Timber.d("presBroadcast: ${roomPush.json}")
        // The explicit intent means only the BroadcastPush receiver gets the stored JSON and the
        // PUSH method marker.
        Intent(this, BroadcastPush::class.java).apply {
            putExtra("zallevio.client.app.push", roomPush.json)
            putExtra("zallevio.client.app.push.method", "PUSH")
        }.let {
            sendBroadcast(it)
        }
    }

    //region override methods
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        scope.launch {
            val data = remoteMessage.data
            Timber.d("presInitPush: $data")
            if (data != null) {
                val jsonFirebase = BeanMapper.toJson(data)

                Timber.d("presInitPush  jsonFirebase: $jsonFirebase")
                val pushFirebase: BeanPushFirebase? = GsonBuilder().registerTypeAdapter(
                    BeanPushFirebase::class.java, BeanPushFirebaseDeserializer()
                ).create().fromJson(jsonFirebase, BeanPushFirebase::class.java)

                pushFirebase?.let { push ->
                    val json = BeanMapper.toJson(push)
                    // If this round trip yields null, the message is dropped without being stored.
                    val bean = BeanMapper.fromJson(json, BeanPushFirebase::class.java)
                    bean?.let {
                        // A push without an id still gets one, built from a fixed prefix plus the
                        // current time in milliseconds.
                        val trace = it.id ?: "ERROR NOT ID - ${System.currentTimeMillis()}"

                        val roomPush = RoomPush()
                        roomPush.id = trace
                        roomPush.timestamp = System.currentTimeMillis()
                        roomPush.json = json
                        roomPush.provider = "FCM"
                        handleReceivedPushMessage(roomPush)
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("PushListenerService - Registering push notifications token: $token")
    }
    // endregion
}
