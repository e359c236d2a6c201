/*
 * Gives the promo DAO's delete path its SQL and binding, removing the row that matches by id.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePromo

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class PromoDeleteAdapter : EntityDeleteOrUpdateAdapter<RoomServicePromo>() {
    protected override fun createQuery(): String = "DELETE FROM `ServicePromo` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomServicePromo) {
        // Only the id fills the single ?, whatever the other fields hold.
        statement.bindText(1, entity.id)
    }
}
