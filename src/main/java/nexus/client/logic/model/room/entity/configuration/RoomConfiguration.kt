/*
 * Persists string settings as Room rows, one row per code, with a nullable value.
 */
package nexus.client.logic.model.room.entity.configuration

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomConfiguration(
    @PrimaryKey
    var code: String = "",
    var value: String? = null
)
