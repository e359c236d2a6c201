/*
 * Inserts push records and deletes all of them on the IO dispatcher, using a database handle
 * fetched once when this object is first used.
 */
package zallevio.client.push.room

import zallevio.client.push.room.entity.RoomPush
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PushDao {
    private val database = PushDatabase.getDatabase()

    suspend fun insertPush(push: RoomPush) = withContext(Dispatchers.IO) {
        database.getPushDao().insert(push)
    }

    suspend fun clearDatabase() {
        withContext(Dispatchers.IO) {
            database.getPushDao().deleteAll()
        }
    }
}
