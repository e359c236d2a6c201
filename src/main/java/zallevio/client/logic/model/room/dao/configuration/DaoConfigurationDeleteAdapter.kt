/*
 * Builds the delete statement for one Configuration row. Only the row's code picks the row, so the
 * value field plays no part.
 */
package zallevio.client.logic.model.room.dao.configuration

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration

class DaoConfigurationDeleteAdapter() : EntityDeleteOrUpdateAdapter<RoomConfiguration>() {
    protected override fun createQuery(): String = "DELETE FROM `Configuration` WHERE `code` = ?"

    @Suppress("DEPRECATION")protected override fun bind(statement: SQLiteStatement, entity: RoomConfiguration) {
        // The entity's code fills the single placeholder; if no row has that code, nothing is
        // deleted.
        statement.bindText(1, entity.code)
    }
}
