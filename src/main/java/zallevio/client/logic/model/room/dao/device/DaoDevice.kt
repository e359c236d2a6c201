/*
 * Declares Room access to the Device table. deleteAndInsert leaves exactly the given row, get
 * watches one row, and updateToken writes the notification token.
 */
package zallevio.client.logic.model.room.dao.device

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.device.RoomDevice
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoDevice:DaoBase<RoomDevice> {

    @Transaction
    suspend fun deleteAndInsert(entity: RoomDevice) {
        deleteAll()
        insert(entity)
    }

    @Query("DELETE FROM Device")
    suspend fun deleteAll()

    /**
     * LIMIT 1 emits only the first row, or null while the table is empty.
     */
    @Query("SELECT * FROM Device LIMIT 1")
    fun get(): Flow<RoomDevice?>

    /**
     * With no WHERE clause, every Device row gets this token.
     */
    @Query("UPDATE Device SET notificationToken = :token")
    suspend fun updateToken(token: String)

}
