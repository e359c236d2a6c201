package zallevio.client.app.compose.core.notifications

import org.greenrobot.eventbus.EventBus

/**
 * Pushes de viaje: ActMain le da el repositorio y le pasa el id del servicio que trae el tap;
 * el viaje leído se abre por EventBus (AppNotificationsBridge lo convierte en ruta).
 */
internal object TravelPushCenter {

    @Volatile
    var repository: RideRepositoryImpl? = null

    /** Servicio del último mensaje de chat recibido por push. */
    @Volatile
    var lastChatServiceId: String? = null

    fun receiveChatMessage(serviceId: String) {
        lastChatServiceId = serviceId
        UnreadStore.increment(serviceId)
    }

    /**
     * Un tap de chat abre el chat; un viaje aún sin conductor abre la búsqueda, y otro, el viaje.
     * Sin repositorio o si la lectura falla no se abre nada.
     */
    suspend fun handleRide(idRide: String, isChatNotification: Boolean) {
        val service = try {
            repository?.getRide(idRide)
        } catch (_: Exception) {
            null
        } ?: return
        val request: Any = when {
            isChatNotification -> RequestOpenChat(service)
            service.driver == null -> RequestOpenSearch(service)
            else -> RequestOpenRide(service)
        }
        EventBus.getDefault().post(request)
    }
}
