/*
 * Suspends while saving the version code as an Int under ClientPreferences.versionCodeKey through
 * NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun saveVersionCode(value: Int) {
    NXDataStore.save(ClientPreferences.versionCodeKey, value)
}
