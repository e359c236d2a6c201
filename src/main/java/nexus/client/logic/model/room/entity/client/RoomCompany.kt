/*
 * Room entity for table Company, one row per companyId primary key, with both name columns
 * nullable.
 */
package nexus.client.logic.model.room.entity.client

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Company",
    indices = [Index(value = ["companyId"])]
)
data class RoomCompany(
    @PrimaryKey var companyId: String = "",
    var businessName: String? = null,
    var tradeName: String? = null
)
