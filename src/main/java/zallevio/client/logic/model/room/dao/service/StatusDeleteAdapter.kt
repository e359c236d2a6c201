/*
 * Deletes one status row by id alone. The Int id is widened to Long for binding, so an id of 5
 * binds as 5L, and the other fields play no part.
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
class StatusDeleteAdapter() : EntityDeleteOrUpdateAdapter<RoomServiceStatus>() {
  protected override fun createQuery(): String = "DELETE FROM `ServiceStatus` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceStatus) {
    statement.bindLong(1, entity.id.toLong())
  }
}
