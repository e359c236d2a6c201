/*
 * Declares a Room insert for push rows that skips any row whose key already exists.
 */
package zallevio.client.push.room.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

import zallevio.client.push.room.entity.RoomPush

interface DaoBase<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(item: RoomPush): Long
}
