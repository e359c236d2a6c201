/*
 * Suspends while saving the service id string under ClientPreferences.serviceIdKey through
 * NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun saveServiceId(value: String) {
    NXDataStore.save(ClientPreferences.serviceIdKey, value)
}
