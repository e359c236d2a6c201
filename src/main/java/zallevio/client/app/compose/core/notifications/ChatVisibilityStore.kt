package zallevio.client.app.compose.core.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** El chat que está en pantalla (id del servicio), para no contar como no leídos sus mensajes. */
object ChatVisibilityStore {

    /** Id del servicio cuyo chat está abierto; null con ningún chat abierto. */
    val openChatId = MutableStateFlow<String?>(null)

    /** Deja [id] como chat abierto (null: ninguno). */
    @Suppress("UNUSED_PARAMETER")
    fun update(scope: CoroutineScope, id: String?) {
        openChatId.value = id
    }

    fun isOpen(id: String?): Boolean = id != null && openChatId.value == id
}
