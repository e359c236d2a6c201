/*
 * Links the app to a Huawei Wear Engine watch through a process-wide singleton and relays watch
 * messages to the server at ClientPreferences.clientUrl. initialize must run first, since it sets
 * the lateinit device, auth and P2P clients; it then starts two asynchronous chains, one checking
 * for devices and the DEVICE_MANAGER permission, one collecting connected bonded devices.
 * connectToDevice pings a device and, on success, registers this object as the message receiver.
 * Incoming JSON either posts a chat message for the stored service or submits a rating, after
 * which the stored service is deleted. The object is also its own auth, send and HTTP callback.
 */
package com.belrofen.taxi.apocalypse.util

import android.content.Context
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Receiver
import com.huawei.wearengine.p2p.SendCallback
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import nexus.client.logic.R
import nexus.client.logic.model.bean.history.BeanHistoryRateOption
import nexus.client.logic.model.bean.history.BeanHistoryRateRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.history.HttpHistoryRate
import nexus.client.logic.net.http.ongoing.HttpOngoingPostMessage
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.selnelia.bean.BeanMapper
import timber.log.Timber

class WearEngineUtil private constructor() : AuthCallback, SendCallback, Receiver, IConnection {

    /**
     * Only the application context is kept, and weakly; once it is gone, checkPeerApps stops
     * before querying the watch.
     */
    private var contextRef: WeakReference<Context>? = null
    private lateinit var p2pClient: P2pClient
    private var connectedDevice: Device? = null
    /**
     * Set before the asynchronous registration completes so a second call does not register again,
     * and reset on failure so a later successful ping can retry.
     */
    private var receiverRegistered = false
    private lateinit var client: DeviceClient
    private lateinit var auth: AuthClient
    /**
     * Filled by loadBondedDevices with devices that were connected when queried; this class only
     * appends to it.
     */
    val connectedDevices = mutableListOf<Device>()

    companion object {
        @Volatile
        private var instance: WearEngineUtil? = null
        private val lock = Any()
        // The volatile read skips the lock after creation, and the second check inside the lock
        // keeps two threads from both constructing an instance.
        fun getInstance(): WearEngineUtil =
            instance ?: synchronized(lock) { instance ?: WearEngineUtil().also { instance = it } }
    }

    @Suppress("SameParameterValue")
    private fun clearService() {
        NexusDao.deleteService()
    }

    private fun getContext(): Context? = contextRef?.get()

    private fun checkPeerApps(device: Device) {
        // The two installation queries are independent, and each successful one rewrites the peer
        // package and fingerprint, so when both apps are installed the P2P client ends with
        // whichever listener ran last.
        val peerPkgName = getContext()?.getString(R.string.peer_package_name) ?: return
        val peerFingerPrint = getContext()?.getString(R.string.peer_fingerprint) ?: return
        val doublePeerPkgName =
            getContext()?.getString(R.string.double_peer_package_name) ?: return
        val doublePeerFingerPrint =
            getContext()?.getString(R.string.double_peer_fingerprint) ?: return

        p2pClient.isAppInstalled(device, peerPkgName).addOnSuccessListener { isInstalled ->
            if (isInstalled) {
                p2pClient.setPeerPkgName(peerPkgName).setPeerFingerPrint(peerFingerPrint)
                Timber.tag("WearEngineUtil").i("App instalada: $peerPkgName")
            }
        }.addOnFailureListener {
            Timber.tag("WearEngineUtil").e("isAppInstalled failed: ${it.message}")
        }

        p2pClient.isAppInstalled(device, doublePeerPkgName).addOnSuccessListener { isInstalled ->
            if (isInstalled) {
                p2pClient.setPeerPkgName(doublePeerPkgName)
                    .setPeerFingerPrint(doublePeerFingerPrint)
                Timber.tag("WearEngineUtil").i("App doble instalada: $doublePeerPkgName")
            }
        }.addOnFailureListener {
            Timber.tag("WearEngineUtil").e("double isAppInstalled failed: ${it.message}")
        }
    }

    private fun handleRating(message: String) {
        // The watch message text is itself JSON and is decoded a second time here. Without a
        // stored service nothing happens, and a service with payment type id 106 is deleted
        // without sending a rating.
        val messageBean = BeanMapper.fromJson<BeanRateMessage>(
            message, BeanRateMessage::class.java
        )
        val service = NexusDao.getService()
        service?.let {
            val paymentType = service.paymentType
            if (paymentType != null && paymentType.id == 106) {
                clearService()
                return
            }
            val id = it.id
            val rating: Float = messageBean.rate.toFloat()
            val observation: String = messageBean.optionRate.orEmpty()
            val options = listOf(messageBean.optionRateId)
            sendRating(id, rating, observation, options)
        }
    }

    private fun sendOngoingMessage(message: String) {
        // Without a stored service nothing is posted; the response goes to subHttpResponse, which
        // does nothing here.
        val id = getServiceId()
        val requestBody = BeanOngoingMessageRequest()
        requestBody.body = message
        id?.let {
            HttpOngoingPostMessage(
                ClientPreferences.clientUrl?.orEmpty() ?: "",
                this,
                ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_POST_MESSAGE
            ).execute(id, requestBody)
        }
    }

    private fun getServiceId(): String? = NexusDao.getService()?.id

    private fun sendRating(serviceId: String, rate: Float, observation: String, options: List<Number>?) {
        try {
            val clientId = NexusDao.getClient()?.id ?: ""
            // A non-empty list becomes one option per id, each with the same observation: ids [3,
            // 5] with observation "ok" give (3, "ok") and (5, "ok"). A null or empty list sends
            // null options.
            val requestBean = if (!options.isNullOrEmpty()) {
                BeanHistoryRateRequest().apply {
                    this.options = options.map {
                        val optionRate = it.toInt()
                        BeanHistoryRateOption(optionRate, observation)
                    }
                    this.rating = rate
                    this.clientId = clientId
                }
            } else {
                BeanHistoryRateRequest().apply {
                    this.options = null
                    this.rating = rate
                    this.clientId = clientId
                }
            }
            HttpHistoryRate(
                ClientPreferences.clientUrl.orEmpty() ?: "",
                this,
                ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE
            ).execute(serviceId, requestBean)
        } catch (e: Exception) {
            Timber.tag("WearEngineUtil")
                .e("Error in rating driver: ${e.message}")
        }
        // Placed after the try block, so the stored service is deleted whether or not the request
        // was built and sent.
        clearService()
    }

    /**
     * Must run before any other public method, because client, auth and p2pClient are lateinit.
     * The P2P client starts with the primary peer package and fingerprint, which checkPeerApps may
     * later replace.
     */
    fun initialize(ctx: Context) {
        contextRef = WeakReference(ctx.applicationContext)
        client = HiWear.getDeviceClient(ctx)
        auth = HiWear.getAuthClient(ctx)
        val p2pClient = HiWear.getP2pClient(ctx)
        p2pClient.setPeerPkgName(ctx.getString(R.string.peer_package_name))
        p2pClient.setPeerFingerPrint(ctx.getString(R.string.peer_fingerprint))
        this.p2pClient = p2pClient
        checkAvailableDevices()
        loadBondedDevices()
    }

    private fun checkAvailableDevices() {
        // Permission is checked only when this query succeeds; a missing permission leads to
        // requestPermission and, once granted, to onOk.
        client.hasAvailableDevices().addOnSuccessListener {
            checkDeviceManagerPermission()
        }.addOnFailureListener { Timber.tag("WearEngineUtil").e("Error checking available devices") }
    }

    private fun checkDeviceManagerPermission() {
        auth.checkPermission(Permission.DEVICE_MANAGER).addOnSuccessListener { hasPermission ->
            if (!hasPermission) requestPermission()
        }.addOnFailureListener { Timber.tag("WearEngineUtil").e("Error checking permission") }
    }

    private fun loadBondedDevices() {
        client.bondedDevices.addOnSuccessListener { devices ->
            val connected = devices.filter { it.isConnected }
            connectedDevices.addAll(connected)
        }.addOnFailureListener { Timber.tag("WearEngineUtil").e("Failed to get connected devices") }
    }

    /**
     * A null or disconnected device is ignored. The ping result code is only logged; the receiver
     * is registered only after the ping task succeeds.
     */
    fun connectToDevice(device: Device?) {
        if (device != null && device.isConnected) {
            connectedDevice = device
            checkPeerApps(device)
            p2pClient.ping(connectedDevice) { logPingResult(it) }
                .addOnSuccessListener { registerMessageReceiver() }
                .addOnFailureListener { Timber.tag("WearEngineUtil").e("Ping failed") }
        }
    }

    private fun registerMessageReceiver() {
        val device = connectedDevice ?: return
        if (!device.isConnected) return
        if (receiverRegistered) return
        receiverRegistered = true
        p2pClient.registerReceiver(device, this)
            .addOnSuccessListener { Timber.tag("WearEngineUtil").i("Receiver registered") }
            .addOnFailureListener {
                receiverRegistered = false
                Timber.tag("WearEngineUtil").e("Receiver registration failed")
            }
    }

    private fun logPingResult(result: Int) {
        Timber.tag("WearEngineUtil").i("Ping result: $result")
    }

    private fun requestPermission() {
        auth.requestPermission(this, Permission.DEVICE_MANAGER)
            .addOnFailureListener { Timber.tag("WearEngineUtil").e("Permission request failed") }
    }

    private fun unregisterMessageReceiver() {
        // With no connected device nothing is unregistered and receiverRegistered keeps its value.
        val device = connectedDevice ?: return
        if (!device.isConnected) return
        receiverRegistered = false
        p2pClient.unregisterReceiver(this)
            .addOnSuccessListener { Timber.tag("WearEngineUtil").i("Receiver unregistered") }
            .addOnFailureListener { Timber.tag("WearEngineUtil").e("Unregister receiver failed") }
    }

    fun unregisterReceiver() {
        unregisterMessageReceiver()
    }

    fun sendMessageToWatch(message: String, device: Device?) {
        Timber.tag("WearEngineUtil").i("sendMessageToWatch $message")
        // Null or disconnected devices are logged and skipped. The text travels as UTF-8 bytes,
        // and progress and result codes return through onSendProgress and onSendResult.
        if (device == null || !device.isConnected) {
            Timber.tag("WearEngineUtil").e("Failed to connected device")
            return
        }
        val sendMessage = Message.Builder()
            .setPayload(message.toByteArray(StandardCharsets.UTF_8)).build()
        p2pClient.send(device, sendMessage, this) ?: run {
            Timber.tag("WearEngineUtil").e("Failed to connected device")
        }
    }

    override fun onReceiveMessage(message: Message) {
        // Only messages of type 1 are decoded as UTF-8 JSON; inside, type 1 posts the text as an
        // ongoing message, type 2 treats it as rating JSON, and other types are ignored.
        if (message.type == 1) {
            val data = String(message.data, StandardCharsets.UTF_8)
            Timber.tag("WearEngineUtil").i("Received message: $data")
            val messageBean =
                BeanMapper.fromJson<BeanWatchMessage>(data, BeanWatchMessage::class.java)
            when (messageBean.type) {
                1 -> sendOngoingMessage(messageBean.message.orEmpty())
                2 -> handleRating(messageBean.message.orEmpty())
            }
        }
    }

    override fun onOk(permissions: Array<Permission>) {
        // Bonded devices are reloaded only when at least one permission was granted.
        if (permissions.isNotEmpty()) loadBondedDevices()
    }

    override fun onCancel() {
        Timber.tag("WearEngineUtil").e("Permission request canceled")
    }

    override fun onSendProgress(progress: Long) {}
    override fun onSendResult(resultCode: Int) {
        Timber.tag("WearEngineUtil").i("Send result: $resultCode")
    }

    /**
     * Progress and responses from the rating and message requests are not handled.
     */
    override fun showProgressDialog(process: Any, message: String?) {}
    override fun closeProgressDialog(process: Any) {}
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {}
}
