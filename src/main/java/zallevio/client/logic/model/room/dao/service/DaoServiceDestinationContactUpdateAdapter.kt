/*
 * Rewrites an existing ServiceDestinationContact row from an entity. createQuery gives an UPDATE
 * that sets all nine columns and finds the row by primaryKey. bind fills placeholders 1 to 9 for
 * the SET list and placeholder 10 for the WHERE clause.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact

@Suppress("unchecked_cast", "LocalVariableName")
public class DaoServiceDestinationContactUpdateAdapter :
    EntityDeleteOrUpdateAdapter<RoomServiceDestinationContact>() {
  /**
   * OR ABORT stops the statement on a constraint violation and undoes its changes. If no row has
   * the key, nothing changes and zero rows are reported.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `ServiceDestinationContact` SET `destination` = ?,`primaryKey` = ?,`id` = ?,`cellphone` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`fullNameFormat` = ?,`secondLastName` = ? WHERE `primaryKey` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestinationContact) {
    val _tmpDestination: String? = entity.destination
    if (_tmpDestination == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpDestination)
    }
    // The key is also written into the SET list. Since it comes from the same field as placeholder
    // 10, it is written back unchanged.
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
    // The WHERE placeholder reuses entity.primaryKey. An update therefore only ever targets the
    // row whose key the entity already holds, and it cannot move data to another key.
    statement.bindLong(10, entity.primaryKey)
  }
}
