/*
 * Writes a ServiceDestinationContact entity into its table. Room calls createQuery for the SQL
 * text, then calls bind for each entity to fill the nine placeholders. The placeholders are filled
 * in the same order as the column list.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact

@Suppress("unchecked_cast", "LocalVariableName")
public class DaoServiceDestinationContactInsertAdapter :
    EntityInsertAdapter<RoomServiceDestinationContact>() {
  /**
   * OR REPLACE makes a row that clashes on a unique or primary key be replaced instead of failing.
   * nullif(?, 0) sends NULL when primaryKey is 0, so the insert gives no key value, and for an
   * INTEGER PRIMARY KEY SQLite then picks a fresh one.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ServiceDestinationContact` (`destination`,`primaryKey`,`id`,`cellphone`,`countryCode`,`firstLastName`,`firstName`,`fullNameFormat`,`secondLastName`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestinationContact) {
    // Each nullable text field uses the same pattern: a null value is bound with bindNull and any
    // other value is bound as text. The index must match the field's place in the column list
    // above.
    val _tmpDestination: String? = entity.destination
    if (_tmpDestination == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpDestination)
    }
    // Placeholder 2 is the one wrapped in nullif, so binding 0 here means the database assigns the
    // key.
    statement.bindLong(2, entity.primaryKey)
    val _tmpId: String? = entity.id
    if (_tmpId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpId)
    }
    val _tmpCellphone: String? = entity.cellphone
    if (_tmpCellphone == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpCellphone)
    }
    val _tmpCountryCode: String? = entity.countryCode
    if (_tmpCountryCode == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpCountryCode)
    }
    val _tmpFirstLastName: String? = entity.firstLastName
    if (_tmpFirstLastName == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpFirstLastName)
    }
    val _tmpFirstName: String? = entity.firstName
    if (_tmpFirstName == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpFirstName)
    }
    val _tmpFullNameFormat: String? = entity.fullNameFormat
    if (_tmpFullNameFormat == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpFullNameFormat)
    }
    val _tmpSecondLastName: String? = entity.secondLastName
    if (_tmpSecondLastName == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpSecondLastName)
    }
  }
}
