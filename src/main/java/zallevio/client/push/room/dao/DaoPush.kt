package zallevio.client.push.room.dao

import androidx.room.Dao
import androidx.room.Transaction

import zallevio.client.push.room.entity.RoomPush

@Dao
interface DaoPush : DaoBase<RoomPush> {

    // Returns false when the insert was ignored (row id -1).
    @Transaction
    suspend fun deleteAndInsert(item: RoomPush): Boolean {
        // Pruning runs first, inside the same transaction as the insert.
        deleteOld()
        return insert(item) != -1L
    }

    suspend fun deleteAll()

    suspend fun deleteOld()
}
