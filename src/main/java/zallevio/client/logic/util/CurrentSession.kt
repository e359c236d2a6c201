/*
 * Holds process-wide session state in a single object: the current client can be observed through
 * a read-only StateFlow, and its getter mirrors that flow's value, while every other field is a
 * plain mutable property that callers read and write directly.
 */
package zallevio.client.logic.util

import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.device.RoomDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CurrentSession {
    private val currentClientState = MutableStateFlow<RoomClient?>(null)
    /**
     * Collectors get the current value at once and then each change; only this object can change
     * it, through the private MutableStateFlow.
     */
    val currentClientFlow: StateFlow<RoomClient?> = currentClientState.asStateFlow()

    var connected: Boolean = false

    var syncing: Boolean = false

    var offline: Boolean = false

    // Null until a client has been published to the state flow
    val currentClient: RoomClient?
        get() = currentClientState.value

    /**
     * Reading any of these lateinit lists, from rooms through pendingUploads, before it is
     * assigned throws UninitializedPropertyAccessException, so callers must set them first.
     */
    lateinit var rooms: List<Any>

    lateinit var devices: List<Any>

    lateinit var companies: List<Any>

    lateinit var pendingItems: List<Any>

    lateinit var pendingUploads: List<Any>

    var currentCompany: RoomCompany? = null

    var currentDevice: RoomDevice? = null

    var selectedIndex : Int = 0

    /**
     * Unlike the lateinit lists, null here is a valid unset state.
     */
    var historyEntries: List<Any>? = null

    var retryDelay: Long = 10

    var readTimeout: Long = 60

    var writeTimeout: Long = 30

    var syncTimestamp: Long = 0

    var retryCount: Int = 0

    var lastSeenTime: Long = 0

    var pollDelay: Long = 10

    var idleTimeout: Long = 10

    var maxBackoff: Long = 10

    var bytesSent: Long = 0

    var protocol = "http/1.1"

    var keepAliveInterval: Long = 10

    var heartbeatInterval: Long = 5

    var autoSync: Boolean = false

    var notificationsEnabled: Boolean = false

    var darkMode: Boolean = false

    var vibrate: Boolean = false

    var sound: Boolean = false

    var biometricEnabled: Boolean = false

    var fontSize: Int = 0

    var pageSize: Int = 100

    var users: List<Any> = listOf()

    var batchSize: Int = 50

    var pageNumber: Int = 1

    var tabIndex: Int = 1

    var token: String = ""

    var apiKey: String = ""

    var sessionId: String = ""

    var language: String = ""

    var nickname: String = ""

    var title: String = ""

    var phone: String = ""

    var address: String = ""

    /**
     * Starts as the same empty list object that users held at initialization; assigning a new list
     * to users later does not change this field.
     */
    var selectedItems: List<Any> = users

    var region: String = ""

    var country: String = ""

    var postalCode: String = ""

    var taxId: String = ""

    var firstName: String = ""

    var lastName: String = ""

    var subtitle: String = ""

    var hint: String = ""

    var label: String = ""

    var caption: String = ""

    var description: String = ""

    var note: String = ""

}
