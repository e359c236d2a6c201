package zallevio.client.logic.repository

import zallevio.client.logic.model.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * @param db database for room
 */
class LocationRepository(db: AppDatabase) {
    /**
     * permanent scope to collect flow and have hot data all the time
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * its for get location data from db, its a permanent flow, with the help of stateIn always have hot data
     */
    val location =
        db.DaoLocation()
            .get()
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Alias of location: the same StateFlow, so both always expose the same value, starting as
     * null until the first DAO emission.
     */
    val locations = location

    /**
     * its for set last location, does nothing at present
     */
    suspend fun setLocation() = withContext(Dispatchers.IO) {

    }
}
