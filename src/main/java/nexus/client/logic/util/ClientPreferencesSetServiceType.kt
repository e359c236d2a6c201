/*
 * Suspends while saving the selected service type under ClientPreferences.selectedServiceTypeKey
 * through NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun saveServiceType(value: String) {
    NXDataStore.save(ClientPreferences.selectedServiceTypeKey, value)
}
