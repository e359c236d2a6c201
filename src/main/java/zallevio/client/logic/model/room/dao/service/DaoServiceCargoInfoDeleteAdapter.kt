/*
 * Deletes one ServiceCargoInfo row chosen only by the entity's id, which is bound as the single
 * parameter; no other field of the entity is read.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo

internal class DaoServiceCargoInfoDeleteAdapter : EntityDeleteOrUpdateAdapter<RoomServiceCargoInfo>()
{
    override fun createQuery(): String = "DELETE FROM `ServiceCargoInfo` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RoomServiceCargoInfo) {
        statement.bindLong(1, entity.id.toLong())
    }
}
