/*
 * Manages the Configuration table: deleteAndInsert swaps the stored list for a new one in a single
 * transaction, and get finds a row by its code or returns null.
 */
package nexus.client.logic.model.room.dao.configuration

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration

@Dao
interface DaoConfiguration : DaoBase<RoomConfiguration> {
    @Query("DELETE FROM Configuration")
    fun deleteAll()

    /**
     * The clear and the insert commit together, so readers never see the table empty halfway
     * through a swap.
     */
    @Transaction
    fun deleteAndInsert(list: List<RoomConfiguration>) {
        deleteAll()
        insert(list)
    }

    @Query("SELECT * FROM Configuration WHERE code = :code")
    fun get(code: String): RoomConfiguration?
}
