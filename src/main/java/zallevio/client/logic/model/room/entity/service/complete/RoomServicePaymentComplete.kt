/*
 * Room result type that pairs a payment row with the card error row whose payment column equals
 * the payment's id.
 */
package zallevio.client.logic.model.room.entity.service.complete

import androidx.room.Embedded
import androidx.room.Relation
import zallevio.client.logic.model.room.entity.service.RoomServicePayment
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError

/**
 * cardError stays null when no card error row points at this payment.
 */
data class RoomServicePaymentComplete(
    @Embedded val paymentType: RoomServicePayment,
    @Relation(parentColumn = "id", entityColumn = "payment")
    val cardError : RoomServicePaymentCardError? = null
)
