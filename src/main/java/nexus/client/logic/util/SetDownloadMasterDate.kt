/*
 * Saves the download master date string through NXDataStore, suspending the caller until save
 * returns.
 */
package nexus.client.logic.util

import pe.com.dorravio.utils.data.NXDataStore

suspend fun setDownloadMasterDate(value: String) {
    NXDataStore.save(ClientPreferences.downloadMasterDateKey, value)
}
