/*
 * Saves the online service image string through NXDataStore under
 * ClientPreferences.onlineServiceImageKey.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setOnlineServiceImage(value: String) {
    NXDataStore.save(ClientPreferences.onlineServiceImageKey, value)
}
