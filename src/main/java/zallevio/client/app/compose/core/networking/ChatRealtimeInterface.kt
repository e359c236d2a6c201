package zallevio.client.app.compose.core.networking

/** Quien muestra un chat recibe el estado de la conexión en tiempo real y los avisos de mensajes nuevos. */
interface ChatRealtimeInterface {
    fun chatRealtimeConnectionChanged(connected: Boolean)

    /** [messageId] es el id del servicio cuyo chat recibió un mensaje. */
    fun chatRealtimeDidReceive(messageId: String)
}
