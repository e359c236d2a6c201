/*
 * Writes a splice-service entity with INSERT OR REPLACE, binding service, id and shortId in column
 * order and NULL for null fields. A row that conflicts on a constraint is replaced instead of
 * raising an error.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityInsertAdapter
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
class SpliceServiceInsertAdapter() : EntityInsertAdapter<RoomServiceSpliceService>() {
  /**
   * nullif passes an id of 0 as NULL: entity.id = 0 puts NULL into id, while entity.id = 7 writes
   * 7.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ServiceSpliceService` (`service`,`id`,`shortId`) VALUES (?,nullif(?, 0),?)"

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
  }
}
