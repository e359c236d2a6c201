/*
 * Deletes one ServiceDestinationContact row through Room's delete adapter: createQuery supplies a
 * statement that matches on primaryKey, and bind fills its one placeholder from the entity.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact

@Suppress("unchecked_cast", "LocalVariableName")
public class DaoServiceDestinationContactDeleteAdapter :
    EntityDeleteOrUpdateAdapter<RoomServiceDestinationContact>() {
  protected override fun createQuery(): String =
      "DELETE FROM `ServiceDestinationContact` WHERE `primaryKey` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestinationContact) {
    // Only the key is bound, so the entity's other fields play no part in choosing the row.
    statement.bindLong(1, entity.primaryKey)
  }
}
