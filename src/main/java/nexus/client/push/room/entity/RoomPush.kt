package nexus.client.push.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room push
 */
@Entity
data class RoomPush(
  @PrimaryKey(autoGenerate = true)
  val primaryKey: Long = 0,
  var id: String? = null,
  var value: String? = null,
  var topic: String? = null,
  var date: String? = null,
)
