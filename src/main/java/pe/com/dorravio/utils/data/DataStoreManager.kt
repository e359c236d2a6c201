/*
 * Wraps a Preferences DataStore so callers read any typed key as a Flow and write one key per edit
 * transaction.
 */
package pe.com.dorravio.utils.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreManager(private val dataStore: DataStore<Preferences>) {

    /**
     * Emits null whenever the key is absent.
     */
    fun <T> getData(key: Preferences.Key<T>): Flow<T?> = dataStore.data.map {
        it[key]
    }

    suspend fun <T> saveData(key: Preferences.Key<T>, data: T) {
        dataStore.edit { preferences ->
            preferences[key] = data
        }
    }
}
