/*
 * Room entity for table Parameter holding nullable code and value text per companyId; the default
 * id of 0 lets Room generate the key on insert.
 */
package nexus.client.logic.model.room.entity.client

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Parameter",
    indices = [Index("id")],
)
data class RoomParameter(
    /**
     * Unique id
     *
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /**
     * Parameter code
     *
     */
    var code: String? = null,
    /**
     * Company id
     *
     */
    var companyId: String? = null,
    /**
     * Parameter value
     *
     */
    var value: String? = null,
)
