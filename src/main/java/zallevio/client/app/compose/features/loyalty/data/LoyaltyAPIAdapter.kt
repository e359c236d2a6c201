package zallevio.client.app.compose.features.loyalty.data

import com.zallevio.core.bean.BeanConnection

import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignResponse
import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse
import zallevio.client.logic.net.http.profile.HttpGetCampaigns
import zallevio.client.logic.net.http.profile.HttpGetLoyalty
import zallevio.client.logic.net.http.profile.HttpPostCampaign
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Adaptador de la API de lealtad: ejecuta las peticiones HTTP y devuelve la respuesta,
 * o lanza [ApiException] (error del cliente) / [ServerException] (fallo de servidor o red).
 *
 * El resultado se decide por el ordinal de ConnectionStatus: 0 éxito, 1 error del cliente,
 * 2 a 4 fallo de servidor o red; cualquier otro valor (o ninguno) es un error inesperado.
 */
class LoyaltyAPIAdapter : LoyaltyAPI {

    /**
     * A new request object is built per call, so ClientPreferences.clientUrl is read again for
     * every request.
     */
    override suspend fun getLoyaltyBalance(userId: String): BeanProfileLoyaltyResponse {
        val http: RetrofitSuspendCore = HttpGetLoyalty(
            url = ClientPreferences.clientUrl,
            connection = DummyConn,
            process = "get_loyalty",
            progress = true,
        )
        val codeResult = http.executeSuspend(userId)
        // Branches match ConnectionStatus by ordinal, so reordering that enum's constants silently
        // changes which outcome each status maps to.
        return when (codeResult.resultID?.ordinal) {
            // Success assumes the body is this bean; a null or differently typed body fails the
            // cast and escapes as a cast error, not as ApiException or ServerException.
            0 -> codeResult.objectResponse as BeanProfileLoyaltyResponse
            // A BeanConnection error body is passed through; any other body is replaced by a new
            // BeanConnection holding only the connection message as detail.
            1 -> throw ApiException(
                (codeResult.objectResponse as? BeanConnection)
                    ?: BeanConnection().apply { detail = codeResult.message })
            // Statuses 2 to 4 collapse into one generic message; the specific status and
            // connection message are not kept.
            2, 3, 4 -> throw ServerException("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> throw ServerException("Error inesperado. Inténtalo nuevamente.")
        }
    }

    override suspend fun joinCampaign(userId: String, campaignId: String, request: BeanProfileCampaignRequest) {
        val http: RetrofitSuspendCore = HttpPostCampaign(
            url = ClientPreferences.clientUrl,
            connection = DummyConn,
            process = "claim_campaign",
        )
        val codeResult = http.executeSuspend(userId, campaignId, request)
        return when (codeResult.resultID?.ordinal) {
            // Éxito: la respuesta debe ser Unit.
            0 -> { codeResult.objectResponse as Unit }
            1 -> throw ApiException(
                (codeResult.objectResponse as? BeanConnection)
                    ?: BeanConnection().apply { detail = codeResult.message })
            2, 3, 4 -> throw ServerException("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> throw ServerException("Error inesperado. Inténtalo nuevamente.")
        }
    }

    override suspend fun getLoyaltyHistory(userId: String): BeanProfileCampaignResponse {
        val http: RetrofitSuspendCore = HttpGetCampaigns(
            url = ClientPreferences.clientUrl,
            connection = DummyConn,
            process = "get_campaigns",
        )
        val codeResult = http.executeSuspend(userId)
        return when (codeResult.resultID?.ordinal) {
            0 -> codeResult.objectResponse as BeanProfileCampaignResponse
            1 -> throw ApiException(
                (codeResult.objectResponse as? BeanConnection)
                    ?: BeanConnection().apply { detail = codeResult.message })
            2, 3, 4 -> throw ServerException("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> throw ServerException("Error inesperado. Inténtalo nuevamente.")
        }
    }
}
