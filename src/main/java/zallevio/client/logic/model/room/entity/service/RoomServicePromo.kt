/*
 * Room table of service promo codes and their discount details; rows are cascade-deleted with
 * their service.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServicePromo",
    indices = [ Index(value = ["service"]) ],
    foreignKeys = [
        ForeignKey(entity = RoomService::class, parentColumns = [ "id" ], childColumns = [ "service" ], onDelete =  ForeignKey.CASCADE)
    ])
/**
 * The string key is not generated, so the caller has to set a distinct id for each row.
 */
data class RoomServicePromo(
    var service: String? = null,
    @PrimaryKey
    var id: String = "",
    var typeDiscount: String? = null,
    var valueDiscount: Double? = null,
    var code: String? = null,
    var expireAt: String? = null,
    var currencySymbol: String? = null
)
