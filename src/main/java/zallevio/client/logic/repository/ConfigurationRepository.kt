/*
 * Writes the configuration entries of a master response into Room on the IO dispatcher. The rows
 * go through the same DAO whose getAll flow ConfigRepository maps into Config, so a successful
 * write reaches its StateFlow.
 */
package zallevio.client.logic.repository

import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.dto.toEntity
import zallevio.client.logic.model.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigurationRepository(private val database: AppDatabase)  {

    /**
     * Suspends the caller until the database call finishes, so callers may rely on the rows being
     * written when it returns normally.
     */
    suspend fun setConfiguration(master:BeanMasterResponse){
        withContext(Dispatchers.IO) {
            // When configuration is null, nothing is written and the stored rows stay as they are.
            // An empty list is still passed on to deleteAndInsert.
            master.configuration?.let{
                // Each DTO is converted with toEntity before the list is handed over as one
                // deleteAndInsert call.
                database.DaoConfiguration().deleteAndInsert(it.map {configuration->
                    configuration.toEntity()
                })
            }
        }
    }


}
