/*
 * Stores a service's route figures (distance, duration and an overview polyline string) as Room
 * rows tied to RoomService, and deleting the parent service also deletes them.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceRoute",
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("service")],
)
data class RoomServiceRoute(
    var service: String? = null,

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    var distanceInMeters: Int? = null,

    var durationInSeconds: Int? = null,

    var overviewPolyline: String? = null,

    )
