/*
 * Holds the favorites list. deleteAndInsert replaces it wholesale in one transaction, and get
 * returns every row, or an empty list when none are stored.
 */
package nexus.client.logic.model.room.dao.favorite

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.favorite.RoomFavorite

@Dao
interface DaoFavorite : DaoBase<RoomFavorite> {
    @Query("DELETE FROM Favorite")
    fun deleteAll()

    @Transaction
    fun deleteAndInsert(list: List<RoomFavorite>) {
        deleteAll()
        insert(list)
    }

    @Query("SELECT * FROM Favorite")
    fun get(): List<RoomFavorite>
}
