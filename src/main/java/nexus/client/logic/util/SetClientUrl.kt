/*
 * Saves the client URL string through NXDataStore under ClientPreferences.clientUrlKey, from a
 * coroutine.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setClientUrl(value: String) {
    NXDataStore.save(ClientPreferences.clientUrlKey, value)
}
