package zallevio.client.app.compose.core.notifications

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Mensajes de chat no leídos por id de servicio. */
object UnreadStore {

    private val unreadCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val unreadCountsFlow: StateFlow<Map<String, Int>> = unreadCounts.asStateFlow()

    /** Un mensaje nuevo del chat [id]; no cuenta si ese chat está en pantalla. */
    fun increment(id: String) {
        if (ChatVisibilityStore.isOpen(id)) return
        unreadCounts.update { it + (id to ((it[id] ?: 0) + 1)) }
    }

    fun markAsRead(id: String) {
        unreadCounts.update { it - id }
    }
}
