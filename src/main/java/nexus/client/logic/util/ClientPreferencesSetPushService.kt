/*
 * Suspends while saving the push service Boolean under ClientPreferences.pushServiceKey through
 * NXDataStore.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

internal suspend fun savePushService(value: Boolean) {
    NXDataStore.save(ClientPreferences.pushServiceKey, value)
}
