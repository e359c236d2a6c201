/*
 * Stores a pickup's contact person in the ServicePickupContact table, linked by pickup to a
 * RoomServicePickup id, so deleting that pickup deletes its contacts.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServicePickupContact",
    foreignKeys = [ForeignKey(
        entity = RoomServicePickup::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("pickup"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("pickup")]
)
/**
 * With autoGenerate, Room assigns primaryKey on insert when it is 0; id is a plain nullable column
 * with no uniqueness rule.
 */
data class RoomServicePickupContact(
    var pickup: String? = null,
    @PrimaryKey(autoGenerate = true) val primaryKey: Long = 0,

    var id: String? = null,
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var secondLastName: String? = null,
)
