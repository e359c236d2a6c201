/*
 * Defines the Room table of company names for a service, indexed on service and deleted with its
 * parent row.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceCompany",
    foreignKeys = [ForeignKey(entity = RoomService::class, parentColumns = ["id"], childColumns = ["service"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("service")]
)
data class RoomServiceCompany(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var businessName: String? = null,
    var tradeName: String? = null
)
