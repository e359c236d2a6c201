/*
 * Stores the card of a payment in the ServicePaymentCard table; payment must match a
 * RoomServicePayment id, so deleting a payment, or the service above it, removes its card.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "ServicePaymentCard",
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
data class RoomServicePaymentCard(
	var payment: Int? = null,
	@PrimaryKey var id: String = "",
	var brand: String? = null,
	var lastCardNumber: String? = null,
	var name: String? = null
)
