/*
 * Shared write operations for the data access interfaces; each one extends this interface with a
 * concrete entity type.
 */
package zallevio.client.logic.model.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface DaoBase<T> {
    /**
     * REPLACE means a row whose key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<T>): List<Long>

    @Update
    fun update(entity: T): Int

    @Delete
    fun delete(entity: T)
}
