/*
 * Suspends while saving the OS version string under ClientPreferences.osVersionKey through
 * NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun saveOsVersion(value: String) {
    NXDataStore.save(ClientPreferences.osVersionKey, value)
}
