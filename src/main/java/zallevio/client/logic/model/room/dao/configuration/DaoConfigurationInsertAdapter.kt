/*
 * Builds the insert statement for one Configuration row. If the insert breaks a table constraint,
 * OR REPLACE removes the old row and writes this one in its place.
 */
package zallevio.client.logic.model.room.dao.configuration

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration

class DaoConfigurationInsertAdapter() : EntityInsertAdapter<RoomConfiguration>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Configuration` (`code`,`value`) VALUES (?,?)"

    @Suppress("DEPRECATION")protected override fun bind(statement: SQLiteStatement, entity: RoomConfiguration) {
        statement.bindText(1, entity.code)
        // A null value is stored as SQL NULL, not as text.
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpValue)
        }
    }
}
