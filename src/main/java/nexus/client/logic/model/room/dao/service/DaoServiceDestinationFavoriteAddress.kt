package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress

@Dao interface DaoServiceDestinationFavoriteAddress : DaoBase<RoomServiceDestinationFavoriteAddress> {
    /**
     * A null id never matches, since destination = NULL is not true in SQL; the result is then null.
     */
    @Query("SELECT * FROM ServiceDestinationFavoriteAddress WHERE destination = :id LIMIT 1")
    fun get(id: String?): RoomServiceDestinationFavoriteAddress?

    @Query("DELETE FROM ServiceDestinationFavoriteAddress")
    fun deleteAll()
}
