/*
 * Saves the last app start Long through NXDataStore under ClientPreferences.lastAppStartKey.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setLastAppStart(value: Long) {
    NXDataStore.save(ClientPreferences.lastAppStartKey, value)
}
