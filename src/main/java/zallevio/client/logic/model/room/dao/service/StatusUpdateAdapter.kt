/*
 * Rewrites a status row with UPDATE OR ABORT, so a constraint violation raises and leaves the
 * table unchanged instead of replacing rows. Placeholders 1 to 4 carry the new values and
 * placeholder 5 selects the row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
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
class StatusUpdateAdapter() : EntityDeleteOrUpdateAdapter<RoomServiceStatus>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceStatus` SET `service` = ?,`id` = ?,`description` = ?,`name` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceStatus) {
    val _tmpService: String? = entity.service
    if (_tmpService == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpService)
    }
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
    // The WHERE id comes from the same entity field as the SET id, so the row is found by its
    // current id and its id cannot change. An entity with id 3 and no row 3 updates nothing.
    statement.bindLong(5, entity.id.toLong())
  }
}
