/*
 * Room table row for a driver: names, phone, picture links and a rating, with every field except
 * the key nullable.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by code alone, so at most one row per code can exist.
 */
@Entity
data class RoomServiceDriver (
    var service: String? = null,

    @PrimaryKey
    var code: String = "",

    var firstLastName: String? = null,
    var firstName: String? = null,
    var phoneNumber: String? = null,
    var pictureAnimatedUrl: String? = null,
    var pictureUrl: String? = null,
    var rating: Double? = null,
    var secondLastName: String? = null
)
