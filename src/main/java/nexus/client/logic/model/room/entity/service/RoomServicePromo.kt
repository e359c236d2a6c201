/*
 * Room table row for a promo discount, holding its type, value, code, expiry text and currency
 * symbol, all nullable, under a string primary key.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePromo(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var typeDiscount: String? = null,
    var valueDiscount: Double? = null,
    var code: String? = null,
    var expireAt: String? = null,
    var currencySymbol: String? = null,
)
