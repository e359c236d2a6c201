/*
 * Saves a last-entry date string through NXDataStore, under a key built from the given name.
 */
package nexus.client.logic.util

import androidx.datastore.preferences.core.stringPreferencesKey
import pe.com.dorravio.utils.data.NXDataStore

suspend fun setGeofenceEntryDate(name: String, value: String) {
    // Each name gets its own key, so name "Home" gives "LAST_ENTRY_Home", and saving the same name
    // again overwrites that one entry.
    val lastEntryDateKey = stringPreferencesKey("LAST_ENTRY_$name")
    NXDataStore.save(lastEntryDateKey, value)
}
