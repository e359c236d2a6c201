/*
 * Holds the passengers of a service as rows of the ServicePassenger table; the service column must
 * match a RoomService id, and deleting that service deletes its passengers too.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "ServicePassenger",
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
data class RoomServicePassenger(
	var service: String? = null,
	@PrimaryKey var id: Int = 0,
	var cellPhone: String? = null,
	var clientId: Int? = null,
	var countryCode: String? = null,
	var firstLastName: String? = null,
	var firstName: String? = null,
	var secondLastName: String? = null
)
