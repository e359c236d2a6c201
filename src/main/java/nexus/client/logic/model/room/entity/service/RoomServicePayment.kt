/*
 * Room entity for a payment row. Only service, id, description and name become columns.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class RoomServicePayment (
    var service: String? = null,
    @PrimaryKey var id: Int = 0,
    var description: String? = null,
    var name: String? = null,
    @Ignore var card: RoomServicePaymentCard? = null,
    @Ignore var cardError: RoomServicePaymentCardError? = null
)
