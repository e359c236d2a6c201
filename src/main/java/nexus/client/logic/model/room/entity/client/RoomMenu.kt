/*
 * Room entity for table Menu; companyId is a plain nullable text column, with no foreign key
 * declared.
 */
package nexus.client.logic.model.room.entity.client

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Menu",
    indices = [Index("id")],
)
/**
 * Because id auto-generates, inserting with the default 0 makes Room assign a new rowid instead of
 * storing 0.
 */
data class RoomMenu(
    /**
     * Unique id
     *
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /**
     * code
     *
     */
    var code: String? = null,
    /**
     * company id
     *
     */
    var companyId: String? = null,
    /**
     * Menu description
     *
     */
    var description: String? = null,
    /**
     * Menu url
     *
     */
    var href: String? = null,
    /**
     * Menu type
     *
     */
    var menuType: Int? = null,
    /**
     * Menu name
     *
     */
    var name: String? = null,
)
