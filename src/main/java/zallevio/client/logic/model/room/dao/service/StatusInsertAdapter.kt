/*
 * Writes a status entity with INSERT OR REPLACE, binding service, id, description and name to
 * placeholders 1 to 4 in that order. A row that conflicts on a constraint is replaced instead of
 * raising an error.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus

@Suppress(
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "FunctionName",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UNUSED_ANONYMOUS_PARAMETER"
)
class StatusInsertAdapter() : EntityInsertAdapter<RoomServiceStatus>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ServiceStatus` (`service`,`id`,`description`,`name`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceStatus) {
    val _tmpService: String? = entity.service
    if (_tmpService == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpService)
    }
    // Unlike the splice-service insert, there is no nullif here, so an id of 0 is bound as 0
    // rather than NULL.
    statement.bindLong(2, entity.id.toLong())
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpDescription)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpName)
    }
  }
}
