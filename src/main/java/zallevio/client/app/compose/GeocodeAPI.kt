/*
 * Reverse-geocodes a latitude and longitude into a BeanCoordinate on the IO dispatcher. It builds
 * a MapInteractor with a no-op connection and reads the status and payload from the returned
 * connection object.
 */
package zallevio.client.app.compose

import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
import zallevio.client.app.map.MapInteractor
import zallevio.client.app.map.subHttpSearchGeocode
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GeocodeAPI {
    suspend fun fetchGeocode(lat: Double, lng: Double): BeanCoordinate? = withContext(Dispatchers.IO) {
        try {
            val interactor = MapInteractor(object : IConnection {
                override suspend fun subHttpResponse(connectionObject: ConnectionObject) {}
                override fun showProgressDialog(process: Any, content: String?) {}
                override fun closeProgressDialog(process: Any) {}
            })

            val connectionObject = interactor.subHttpSearchGeocode(lat, lng)

            if (connectionObject.resultID == ConnectionStatus.SERVER_OK) {
                val response = connectionObject.objectResponse as? BeanGeoResponse
                // On a server OK status, a coordinate is returned with the input latitude and
                // longitude even if the cast fails, and in that case both text fields are null.
                return@withContext BeanCoordinate(
                    lat,
                    lng,
                    response?.mainText,
                    response?.secondaryText
                )
            }
        } catch (e: Exception) { }
        // Any other status or any exception gives null.
        return@withContext null
    }
}
