package nexus.client.push.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room topic
 */
@Entity
data class RoomTopic(
  @PrimaryKey(autoGenerate = true)
  val primaryKey: Long = 0,
  val topic: String? = null,
)
