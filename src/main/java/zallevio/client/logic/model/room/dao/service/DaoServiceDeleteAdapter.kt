/*
 * Deletes one Service row by id: createQuery gives a statement with a single placeholder, and bind
 * fills it from the entity's id.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomService

internal class DaoServiceDeleteAdapter : EntityDeleteOrUpdateAdapter<RoomService>() {
    override fun createQuery() = "DELETE FROM `Service` WHERE `id` = ?"
    override fun bind(statement: SQLiteStatement, entity: RoomService) {
        statement.bindText(1, entity.id)
    }
}
