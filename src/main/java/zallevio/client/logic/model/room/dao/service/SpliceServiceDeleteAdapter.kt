/*
 * Supplies the DELETE statement and its binding for one splice-service entity. Only the id is
 * bound, so the row is matched by id alone, and an id with no row deletes nothing.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService

@Suppress(
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "FunctionName",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UNUSED_ANONYMOUS_PARAMETER"
)
class SpliceServiceDeleteAdapter() : EntityDeleteOrUpdateAdapter<RoomServiceSpliceService>() {
  protected override fun createQuery(): String = "DELETE FROM `ServiceSpliceService` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceSpliceService) {
    statement.bindLong(1, entity.id)
  }
}
