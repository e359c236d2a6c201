/*
 * Saves the Int dispatch service id through NXDataStore under its ClientPreferences key.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setDispatchServiceId(value: Int) {
    NXDataStore.save(ClientPreferences.dispatchServiceIdKey, value)
}
