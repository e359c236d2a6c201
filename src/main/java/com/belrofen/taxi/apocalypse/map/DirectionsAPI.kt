/*
 * Fetches a service's route from the server and decodes its overview polyline into map points. A
 * failure or a missing polyline gives null.
 */
package com.belrofen.taxi.apocalypse.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.belrofen.taxi.common.RetrofitCustom
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import kotlin.coroutines.cancellation.CancellationException

object DirectionsAPI {
    suspend fun fetchEncodedPolyline(serviceId: String): List<LatLng>? {
        try {
            val response = RetrofitCustom(ClientPreferences.clientUrl ?: "")
                .createService()
                .getRoute(serviceId, NexusDao.getClient()?.id ?: "")

            val encodedPolyline = response.route?.overviewPolyline
            // Both a null polyline and an empty one mean there is no route to decode.
            if (encodedPolyline.isNullOrEmpty()) return null

            return PolyUtil.decode(encodedPolyline)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
