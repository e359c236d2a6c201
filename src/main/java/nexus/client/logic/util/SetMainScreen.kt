/*
 * Saves the Boolean main screen flag through NXDataStore under ClientPreferences.mainScreenKey.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setMainScreen(value: Boolean) {
    NXDataStore.save(ClientPreferences.mainScreenKey, value)
}
