/*
 * Keeps the errors recorded for a payment's card in ServicePaymentCardError, linked by the payment
 * column to a RoomServicePayment id and removed with that payment.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "ServicePaymentCardError",
	foreignKeys = [
		ForeignKey(
			entity = RoomServicePayment::class,
			parentColumns = arrayOf("id"),
			childColumns = arrayOf("payment"),
			onDelete = ForeignKey.CASCADE
		)
	],
	indices = [
		Index("payment")
	]
)
data class RoomServicePaymentCardError(
	var payment: Int? = null,
	@PrimaryKey(autoGenerate = true) var id: Long = 0,
	var code: String? = null,
	var details: String? = null
)
