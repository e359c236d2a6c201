/*
 * Room entity for the Configuration table, holding one nullable text value per code.
 */
package zallevio.client.logic.model.room.entity.configuration

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Configuration",
    indices = [Index("code")],
)
/**
 * The code is the primary key, so it cannot be null and two rows cannot share it.
 */
data class RoomConfiguration(
    /**
     * Configuration unique code
     *
     */
    @PrimaryKey
    var code: String = "",
    /**
     * Configuration value
     *
     */
    var value: String? = null,
)
