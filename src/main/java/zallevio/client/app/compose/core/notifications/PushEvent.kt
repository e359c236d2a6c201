package zallevio.client.app.compose.core.notifications

/** Eventos de push que las pantallas Compose escuchan a través de [PushHub]. */
sealed class PushEvent {
    data class ChatMessage(val serviceId: String) : PushEvent()
    data class RideUpdated(val serviceId: String) : PushEvent()
}
