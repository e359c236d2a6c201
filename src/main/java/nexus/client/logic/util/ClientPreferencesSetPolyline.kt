/*
 * Suspends while saving the selected polyline string under ClientPreferences.selectedPolylineKey
 * through NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun savePolyline(value: String) {
    NXDataStore.save(ClientPreferences.selectedPolylineKey, value)
}
