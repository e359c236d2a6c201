/*
 * Shared write calls for every DAO: insert returns the new row ids, update returns how many rows
 * changed, and delete removes the given entity.
 */
package nexus.client.logic.model.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface DaoBase<T> {
    @Insert
    fun insert(entity: T): Long
    @Insert
    fun insert(entities: List<T>): List<Long>
    @Update
    fun update(entity: T): Int
    @Delete
    fun delete(entity: T)
}
