package zallevio.client.logic.model.room.dao.location

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.location.RoomLocation

import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class LocationDeleteAdapter : EntityDeleteOrUpdateAdapter<RoomLocation>() {
  protected override fun createQuery(): String = "DELETE FROM `Location` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomLocation) {
    statement.bindLong(1, entity.id.toLong())
  }
}
