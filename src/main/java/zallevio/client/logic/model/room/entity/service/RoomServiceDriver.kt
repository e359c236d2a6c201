/*
 * Room entity holding one driver's names, phone number, picture links and rating, tied through its
 * service column to the id of a RoomService row.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent RoomService row also deletes its driver rows, and the index on service keeps
 * those child lookups from scanning the whole table.
 */
@Entity(
    tableName = "ServiceDriver",
    foreignKeys = [ForeignKey(
        entity = RoomService::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("service"),
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index(value = ["service"])],
)
/**
 * code is the primary key, so a second driver with the same code clashes with the first.
 */
data class RoomServiceDriver(

    var service: String? = null,

    @PrimaryKey
    var code: String = "",

    var firstLastName: String? = null,

    var firstName: String? = null,

    var phoneNumber: String? = null,

    var pictureAnimatedUrl: String? = null,

    var pictureUrl: String? = null,

    var rating: Double? = null,

    var secondLastName: String? = null,

    )
