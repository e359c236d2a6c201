/*
 * Handles Wear Engine task results and incoming peer messages for WearEngineUtil, choosing how to
 * react from the mode given at construction. Mode 0 refreshes the shared pending device list and
 * passes it to firstPeerCallback. Mode 2 starts a permission check whose result goes to a new
 * mode-3 listener, which requests the permission when it is missing. Any other mode registers
 * wearEngineUtil.receiver on the connected device. Received messages are decoded as UTF-8 and
 * handed to secondPeerCallback.
 */
package zallevio.client.app.compose.sharedui.wear

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.PingCallback
import com.huawei.wearengine.p2p.Receiver
import java.nio.charset.StandardCharsets
import timber.log.Timber

class WearEventListener(
    private val wearEngineUtil: WearEngineUtil,
    private val mode: Int
) : OnSuccessListener<Any?>,
    Receiver,PingCallback {
    override fun onReceiveMessage(message: Message) {
        // A message without data is ignored; otherwise a copy of its bytes is decoded and
        // forwarded as one string.
        message.data?.let {
            val text = String(it.clone(), StandardCharsets.UTF_8)
            Timber.i("Received message: $text")
            wearEngineUtil.secondPeerCallback?.invoke(text)
        }
    }

    override fun onPingResult(resultCode: Int) {

    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            // Lista de dispositivos: se conservan solo los conectados por P2P
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val devices = result as List<Device>
                // The pending list is replaced, not appended to: given three devices of which two
                // are connected, it ends up holding those two, and the callback gets a copy made
                // by toList.
                wearEngineUtil.getPendingTasks().clear()
                val filteredDevices = devices.filter { it.isConnected }
                wearEngineUtil.getPendingTasks().addAll(filteredDevices)
                wearEngineUtil.firstPeerCallback?.invoke(wearEngineUtil.getPendingTasks().toList())
            }

            // Comprobar si los permisos ya están otorgados
            2 -> {
                // Mode 2 ignores its own result and only chains the check; the follow-up listener
                // is built with mode 3 so that it reads the Boolean answer.
                wearEngineUtil.authClient.checkPermission(Permission.DEVICE_MANAGER)
                    .addOnSuccessListener(WearEventListener(wearEngineUtil, 3))
                    .addOnFailureListener(fail())
            }

            3 -> {
                val success = result as Boolean
                if (!success) {
                    // Si los permisos aún no se han otorgado, solicítelos
                    wearEngineUtil.authClient
                        .requestPermission(wearEngineUtil, Permission.DEVICE_MANAGER)
                        .addOnFailureListener(fail())
                }
            }

            // Registro del receptor en el dispositivo conectado
            else -> {
                // When there is no device, or the device reports that it is disconnected, nothing
                // is registered.
                val deviceSelected =
                    if (wearEngineUtil.connectedDevice == null || wearEngineUtil.connectedDevice?.isConnected == false) {
                        null
                    } else {
                        wearEngineUtil.connectedDevice
                    }
                deviceSelected?.let {
                    wearEngineUtil.p2pClient
                        .registerReceiver(it, wearEngineUtil.receiver)
                        .addOnSuccessListener(pingComplete())
                        .addOnFailureListener(fail())
                }
            }
        }
    }
}
