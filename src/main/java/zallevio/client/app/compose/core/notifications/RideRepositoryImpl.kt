package zallevio.client.app.compose.core.notifications

import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/** Lee del servidor el servicio en curso que nombra un push, con el cliente de la sesión. */
internal class RideRepositoryImpl(private val api: FindDriverAPI) {

    /** Null sin sesión iniciada. */
    suspend fun getRide(idRide: String): BeanOngoingResponse? {
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return null
        return api.requestDriver(clientId, idRide) as? BeanOngoingResponse
    }
}
