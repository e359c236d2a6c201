/*
 * Declares one suspending airport search that takes a BeanAirportRequest and returns a
 * BeanAirportResponse, reporting failures as ApiException or ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.airport.BeanAirportResponse
import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** Búsqueda de aeropuertos. */
interface AirlineAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun searchAirports(request: BeanAirportRequest): BeanAirportResponse
}
