/*
 * Room entity for a stored card, keyed by a string id, with payment as a plain nullable integer
 * column.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePaymentCard (
    var payment: Int? = null,
    @PrimaryKey var id: String = "",
    var brand: String? = null,
    var lastCardNumber: String? = null,
    var name: String? = null
)
