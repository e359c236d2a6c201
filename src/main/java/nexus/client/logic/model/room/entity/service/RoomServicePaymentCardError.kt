/*
 * Room entity for a card error, keyed by a Long id that Room does not autogenerate.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePaymentCardError (
    var payment: Int? = null,
    @PrimaryKey var id: Long = 0,
    var code: String? = null,
    var details: String? = null
)
