/*
 * Suspends while saving the service polyline string under ClientPreferences.servicePolylineKey
 * through NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun saveServicePolyline(value: String) {
    NXDataStore.save(ClientPreferences.servicePolylineKey, value)
}
