/*
 * Updates a splice-service row with UPDATE OR ABORT, so a constraint violation stops the statement
 * and raises instead of replacing. The row is chosen by the entity's id, which is also bound as
 * the new id, so this write cannot change a row's id.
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
class SpliceServiceUpdateAdapter() : EntityDeleteOrUpdateAdapter<RoomServiceSpliceService>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceSpliceService` SET `service` = ?,`id` = ?,`shortId` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceSpliceService) {
    val _tmpService: String? = entity.service
    if (_tmpService == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpService)
    }
    statement.bindLong(2, entity.id)
    val _tmpShortId: Int? = entity.shortId
    if (_tmpShortId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpShortId.toLong())
    }
    // Placeholder 4 is the WHERE id. With id 12, the row whose id is 12 is rewritten; if no such
    // row exists, nothing changes.
    statement.bindLong(4, entity.id)
  }
}
