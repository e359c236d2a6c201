/*
 * Defines the Room table of currency details for a service, indexed on service and cleared by
 * cascade when the service is deleted.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceCurrency",
    foreignKeys = [ForeignKey(entity = RoomService::class, parentColumns = ["id"], childColumns = ["service"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("service")]
)
data class RoomServiceCurrency(
    var service: String? = null,
    @PrimaryKey var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var symbol: String? = null
)
