/*
 * Builds the update statement for one Configuration row, matched by code. OR ABORT stops the
 * statement if it breaks a constraint, and a code with no row changes nothing.
 */
package zallevio.client.logic.model.room.dao.configuration

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration

class DaoConfigurationUpdateAdapter() : EntityDeleteOrUpdateAdapter<RoomConfiguration>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Configuration` SET `code` = ?,`value` = ? WHERE `code` = ?"

    @Suppress("DEPRECATION")protected override fun bind(statement: SQLiteStatement,
            entity: RoomConfiguration) {
        statement.bindText(1, entity.code)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpValue)
        }
        // The code is bound twice, at position 1 for SET and position 3 for WHERE, so the code
        // written back is the same one matched.
        statement.bindText(3, entity.code)
    }
}
