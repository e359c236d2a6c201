/*
 * Declares Room queries for the single stored client and a replace that empties the parameter,
 * menu, company and client tables and refills them. DaoClient_Impl wraps deleteAndInsert in one
 * transaction, so either all of the replace commits or none of it does.
 */
package nexus.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.NexusDatabase
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.client.RoomMenu
import nexus.client.logic.model.room.entity.client.RoomParameter

@Dao
interface DaoClient : DaoBase<RoomClient> {
    @Query("SELECT * FROM Client LIMIT 1")
    fun get(): RoomClient?

    @Query("DELETE FROM Client")
    fun deleteAll()

    /**
     * Replaces the stored client with its companies, menus and parameters, all in one transaction.
     */
    @Transaction
    fun deleteAndInsert(client: RoomClient, companies: List<RoomCompany>, menus: List<RoomMenu>, parameters: List<RoomParameter>) {
        val db = NexusDatabase.getDatabase()
        // Parameters, menus and companies are cleared before the client row and inserted after it,
        // so the tables are never refilled on top of old rows.
        db.DaoParameter().deleteAll()
        db.DaoMenu().deleteAll()
        db.DaoCompany().deleteAll()
        deleteAll()
        insert(client)
        db.DaoCompany().insert(companies)
        db.DaoMenu().insert(menus)
        db.DaoParameter().insert(parameters)
    }
}
