package zallevio.client.push.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A received push, kept by id so that the same message is stored, and broadcast, once.
 */
@Entity(tableName = "Push", indices = [Index("id"), Index("timestamp")])
data class RoomPush(
    @PrimaryKey
    var id: String = "",
    var value: String? = null,
    var topic: String? = null,
    var timestamp: Long = 0,
) {
    /** The push's JSON, stored in value. */
    var json: String?
        get() = value
        set(json) { value = json }

    /** Where the push came from (e.g. FCM), stored in topic. */
    var provider: String?
        get() = topic
        set(provider) { topic = provider }
}
