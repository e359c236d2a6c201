/*
 * Keeps one process-wide holder of the Wear Engine auth, device and peer-to-peer clients, and
 * drives device discovery and binding through them. init must run first, because every other call
 * reaches a lateinit client and would throw before init sets it. checkPermissions asks for bonded
 * devices and hands the result to a WearEventListener. bindDevice records a connected device,
 * checks whether two peer apps are installed and pings the device. Results leave through the three
 * nullable callbacks, which view models set and release clears.
 */
package zallevio.client.app.compose.sharedui.wear

import android.content.Context

import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.SendCallback

import zallevio.client.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

class WearEngineUtil : AuthCallback, SendCallback {

    lateinit var authClient: AuthClient
    lateinit var deviceClient: DeviceClient
    lateinit var p2pClient: P2pClient

    var connectedDevice: Device? = null
    var firstPeerCallback: ((List<Device>) -> Unit)? = null
    var secondPeerCallback: ((String) -> Unit)? = null
    var thirdPeerCallback: ((Boolean) -> Unit)? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val pendingTasks = mutableListOf<Device>()
    val receiver = WearEventListener(this, 1)

    companion object {
        @Volatile
        private var instance: WearEngineUtil? = null
        private val instanceLock = Any()

        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the second check inside the lock keeps two racing threads from each creating an
        // instance.
        fun getInstance(): WearEngineUtil =
            instance ?: synchronized(instanceLock) { instance ?: WearEngineUtil().also { instance = it } }
    }

    /**
     * Hands out the live list itself, so changes made by callers show up here.
     */
    fun getPendingTasks(): MutableList<Device> = pendingTasks

    /**
     * Takes the clients from the application context; the peer defaults to peer_package_name
     * until bindDevice finds an installed app.
     */
    fun init(context: Context) {
        authClient = HiWear.getAuthClient(context)
        deviceClient = HiWear.getDeviceClient(context)
        p2pClient = HiWear.getP2pClient(context)
            .setPeerPkgName(context.getString(R.string.peer_package_name))
            .setPeerFingerPrint(context.getString(R.string.peer_fingerprint))
    }

    /** Drops the callbacks of the view model that is going away. */
    fun release() {
        firstPeerCallback = null
        secondPeerCallback = null
        thirdPeerCallback = null
    }

    override fun onOk(permissions: Array<out Permission>) {
        // An empty grant array does nothing; any granted permission triggers a fresh bonded-device
        // query.
        if (permissions.isNotEmpty()) {
            checkPermissions()
        }
    }

    override fun onCancel() {
        Timber.d("Permission request canceled")
    }

    override fun onSendProgress(progress: Long) {}

    override fun onSendResult(resultCode: Int) {
        Timber.i("Send result: $resultCode")
    }

    fun bindDevice(device: Device, context: Context) {
        // Only a device in state 2 is taken over
        val bound = device.takeIf { it.isConnected } ?: return
        connectedDevice = bound

        val firstPeerPackageName = context.getString(R.string.peer_package_name)
        val firstPeerFingerprint = context.getString(R.string.peer_fingerprint)
        val secondPeerPackageName = context.getString(R.string.double_peer_package_name)
        val secondPeerFingerprint = context.getString(R.string.double_peer_fingerprint)

        // The two install checks and the ping each run as separate tasks, and nothing here orders
        // their listeners against one another.
        p2pClient.isAppInstalled(device, firstPeerPackageName)
            .addOnSuccessListener(AppInstallListener(this, firstPeerPackageName, firstPeerFingerprint, 0))

        p2pClient.isAppInstalled(device, secondPeerPackageName)
            .addOnSuccessListener(AppInstallListener(this, secondPeerPackageName, secondPeerFingerprint, 1))

        // The ping takes one listener as its callback and a second one on the success of the
        // returned task.
        val p2pTask = p2pClient.ping(device, WearEventListener(this, 4))
        p2pTask.addOnSuccessListener(WearEventListener(this, 5))
        p2pTask.addOnFailureListener { Timber.e(it, "Ping failed") }
    }

    fun checkPermissions() {
        val deviceTask = deviceClient.bondedDevices
        deviceTask.addOnSuccessListener(WearEventListener(this, 0))
        deviceTask.addOnFailureListener { Timber.e(it, "Failed to get connected devices") }
    }
}
