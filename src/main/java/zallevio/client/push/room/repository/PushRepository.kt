package zallevio.client.push.room.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import zallevio.client.push.room.PushDatabase

/**
 * @param database database for the received pushes
 */
class PushRepository(val database: PushDatabase) {

    /** Drops the stored pushes, so that the next session starts with none pending. */
    fun syncPending() = runBlocking(Dispatchers.IO) { database.getPushDao().deleteAll() }
}
