package zallevio.client.app.compose.sharedui.wear

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.data.PreferencesManager
import com.huawei.wearengine.device.Device
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryRateOption
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.model.push.BeanRateMessage
import zallevio.client.logic.model.push.BeanWatchMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Connects the UI to WearEngineUtil. It exposes the found watches and the connection state as
 * StateFlows, binds a watch the user picks or rebinds the one whose name was stored last, and
 * turns watch messages into chat or rating API calls. Init must run first, since it initializes
 * the engine and installs the three callbacks that deliver device lists, connection changes and
 * message text. Incoming messages are handled on viewModelScope and need sessionId to be set
 * beforehand. onCleared unregisters the receiver and releases the engine.
 */
class WearViewModel(
    context: Context,
    val cl: ComposeLocator,
    val wearEngineUtil: WearEngineUtil
) : ViewModel() {
    private val appContext = context.applicationContext
    private val _devices = MutableStateFlow<List<Device>>(emptyList())
    val devices: StateFlow<List<Device>> = _devices

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message

    private val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected

    private val _events = MutableSharedFlow<String>()

    /**
     * Set by the first bind, whether automatic or from connectDevice; once it is true, later
     * device lists no longer trigger a rebind, so the stored watch is bound automatically at most
     * once.
     */
    private var lastDeviceRebound = false

    init {
        wearEngineUtil.init(appContext)
        // The available-devices result goes to a mode-2 listener, which starts the chain that
        // checks for the permission and then requests it.
        wearEngineUtil.deviceClient.hasAvailableDevices().addOnSuccessListener(WearEventListener(wearEngineUtil, 2)).addOnFailureListener(fail())
        wearEngineUtil.checkPermissions()
        wearEngineUtil.firstPeerCallback = { data ->
            _devices.update { data }
            rebindLastDevice(data)
        }
        wearEngineUtil.thirdPeerCallback = { data ->
            _connected.update { data }
        }
        wearEngineUtil.secondPeerCallback = { data ->
            viewModelScope.launch {
                processIncomingMessage(data)
            }
        }
        // Seeds the flow with the devices the engine already holds, before any new list arrives
        // through firstPeerCallback.
        _devices.value = wearEngineUtil.getPendingTasks().toList()
        val fourth = PreferencesManager.get("LAST_DEVICE", "", "prefs_device")
        // Rebinds only to a pending device whose name equals the stored last device; with no match
        // it is bound once a later device list contains it.
        viewModelScope.launch {
            val device = wearEngineUtil.getPendingTasks().toList()
                .find {
                    it.name == fourth
                }
            device?.let {
                lastDeviceRebound = true
                wearEngineUtil.bindDevice(
                    it, appContext
                )
            }
        }
    }

    /** Vuelve a leer los relojes que el motor ya encontró. */
    fun loadDevices() {
        _devices.value = wearEngineUtil.getPendingTasks().toList()
    }

    /** Conecta [device] y lo guarda como el último, que el inicio vuelve a conectar. */
    fun connectDevice(device: Device) {
        // The device is saved by name, so a later rebind matches the first device that has the
        // same name.
        PreferencesManager.save("LAST_DEVICE", device.name ?: "", "prefs_device")
        lastDeviceRebound = true
        wearEngineUtil.bindDevice(device, appContext)
    }

    private fun rebindLastDevice(devices: List<Device>) {
        // For example, with the stored name Watch A and a list of Watch B and Watch A, Watch A is
        // bound and every later list is skipped.
        if (lastDeviceRebound) return
        val last = PreferencesManager.get("LAST_DEVICE", "", "prefs_device")
        devices.find { it.name == last }?.let {
            lastDeviceRebound = true
            wearEngineUtil.bindDevice(it, appContext)
        }
    }

    private suspend fun processIncomingMessage(data: String) {
        try {
            // Only types 1 and 2 pass. JSON that parses to any other type, or to null, is logged
            // and dropped, and exceptions thrown while parsing or dispatching are caught below.
            val actionMessage = BeanMapper.fromJson(
                data,
                BeanWatchMessage::class.java
            )?.takeIf {
                it.type == 1 || it.type == 2
            }

            if (actionMessage == null) {
                Timber.w("Mensaje desconocido del reloj: $data")
                return
            }

            // 1: mensaje de chat, 2: calificación del servicio
            when (actionMessage.type) {
                1 -> sendChatMessage(actionMessage.message)
                2 -> rateService(actionMessage.message)
            }
        } catch (e: Exception) {
            Timber.e("Error procesando mensaje del reloj", e)
        }
    }

    /**
     * Must be set before watch messages arrive: while it is null, both send methods return without
     * calling the API, so the message is lost.
     */
    var sessionId: String? = null

    suspend fun sendChatMessage(data: String?) {
        if (data == null) return

        val api = cl.resolve(ChatAPI::class.java)
        val clientId = sessionId ?: return

        val apiRequest = BeanOngoingMessageRequest().apply {
            this.body = data
        }

        try {
            api.sendMessage(clientId, apiRequest)
            Timber.i("Mensaje enviado desde reloj: $data")
        } catch (e: Exception) {
            Timber.e("Error enviando mensaje desde reloj", e)
        }
    }

    suspend fun rateService(data: String?) {
        if (data == null) return

        val api = cl.resolve(RateAPI::class.java)
        val clientId = sessionId ?: return

        val rateMessage = BeanMapper.fromJson(data, BeanRateMessage::class.java)
        val requestBean = BeanHistoryRateRequest().apply {
            // This clientId comes from the user repository's current session, which is separate
            // from the sessionId passed to submitRate.
            this.clientId = ServiceLocator.userRepository
                .currentSession()?.client?.id ?: ""
            this.rating = rateMessage?.rate?.toFloat()
            // If the rating JSON does not parse, the request is still submitted with a null rating
            // and no options; otherwise a single option is built from the message's option id and
            // text.
            this.options = if (rateMessage != null) {
                listOf(
                    BeanHistoryRateOption(
                        rateMessage.optionRateId,
                        rateMessage.optionRate
                    )
                )
            } else {
                emptyList()
            }
        }

        try {
            api.submitRate(clientId, requestBean)
            Timber.i("Servicio calificado desde reloj")
        } catch (e: Exception) {
            Timber.e("Error calificando desde reloj", e)
        }
    }

    override fun onCleared() {
        // The receiver is unregistered only while the bound device still reports that it is
        // connected, but the engine is released in every case.
        if (wearEngineUtil.connectedDevice?.isConnected == true) {
            wearEngineUtil.p2pClient.unregisterReceiver(wearEngineUtil.receiver)
                .addOnSuccessListener(unregisterReceiver()).addOnFailureListener(unregisterReceiver())
        }
        wearEngineUtil.release()
        Timber.i("WearEngineUtil released")
    }
}
