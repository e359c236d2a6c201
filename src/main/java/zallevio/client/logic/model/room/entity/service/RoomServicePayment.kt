/*
 * Holds the payment chosen for a service in the ServicePayment table, linked by the service column
 * to a RoomService id and deleted along with that service.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "ServicePayment",
	foreignKeys = [
		ForeignKey(
			entity = RoomService::class,
			parentColumns = arrayOf("id"),
			childColumns = arrayOf("service"),
			onDelete = ForeignKey.CASCADE
		)
	],
	indices = [
		Index("service")
	]
)
data class RoomServicePayment(
	var service: String? = null,
	@PrimaryKey var id: Int = 0,
	var description: String? = null,
	var name: String? = null,
	@Ignore var card: RoomServicePaymentCard? = null,
	@Ignore var cardError: RoomServicePaymentCardError? = null
)
