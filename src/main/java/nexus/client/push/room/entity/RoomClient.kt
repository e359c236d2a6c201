package nexus.client.push.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room client
 */
@Entity
data class RoomClient(
  @PrimaryKey(autoGenerate = true)
  val primaryKey: Long = 0,
  val clientId: String? = null,
  val serverIp: String? = null,
  val serverPort: String? = null,
  val user: String? = null,
  val password: String? = null,
)
