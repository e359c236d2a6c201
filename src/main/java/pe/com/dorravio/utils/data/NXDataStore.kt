/*
 * Exposes one-shot suspend reads and writes over a DataStoreManager that is built lazily on first
 * use, bound to the store from getDataStore2.
 */
package pe.com.dorravio.utils.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import pe.com.dorravio.NXCore
import pe.com.dorravio.NexusCore

@NexusCore
object NXDataStore: NXCore() {
    private val dataManager: DataStoreManager by lazy {
        DataStoreManager(context.getDataStore2())
    }

    //Base implement data store

    suspend fun <T> get(key: Preferences.Key<T>): T? = dataManager.getData(key).first()

    /**
     * Returns once the edit transaction completes.
     */
    suspend fun <T> save(key: Preferences.Key<T>, value: T) = dataManager.saveData(key, value)
}
