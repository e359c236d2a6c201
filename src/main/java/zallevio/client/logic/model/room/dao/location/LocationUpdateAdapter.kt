package zallevio.client.logic.model.room.dao.location

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.location.RoomLocation

import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class LocationUpdateAdapter : EntityDeleteOrUpdateAdapter<RoomLocation>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `Location` SET `id` = ?,`date` = ?,`latitude` = ?,`longitude` = ?,`origen` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RoomLocation) {
    statement.bindLong(1, entity.id.toLong())
    val _tmpDate: String? = entity.date
    if (_tmpDate == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpDate)
    }
    val _tmpLatitude: Double? = entity.latitude
    if (_tmpLatitude == null) {
      statement.bindNull(3)
    } else {
      statement.bindDouble(3, _tmpLatitude)
    }
    val _tmpLongitude: Double? = entity.longitude
    if (_tmpLongitude == null) {
      statement.bindNull(4)
    } else {
      statement.bindDouble(4, _tmpLongitude)
    }
    val _tmpOrigen: String? = entity.origen
    if (_tmpOrigen == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpOrigen)
    }
    statement.bindLong(6, entity.id.toLong())
  }
}
