/*
 * Room entity storing a service's bearing, latitude, longitude and speed, plus a mapper that turns
 * a stored row into a BeanLocation.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import zallevio.client.logic.model.bean.common.BeanLocation

@Entity(
    tableName = "ServiceLocation",
    foreignKeys = [ForeignKey(
        entity = RoomService::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("service"),
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index(value = ["service"])],
)
/**
 * The generated id lets one service own many location rows, and SQLite does not check the foreign
 * key when service is null.
 */
data class RoomServiceLocation(

    var service: String? = null,

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    var bearing: Float? = null,

    var latitude: Double? = null,

    var longitude: Double? = null,

    var speed: Float? = null,

    )

/**
 * Copies the four values one to one, so a null column stays null, while id and service are left
 * out.
 */
fun RoomServiceLocation.toBeanLocation(): BeanLocation = BeanLocation(
    bearing = this.bearing,
    latitude = this.latitude,
    longitude = this.longitude,
    speed = this.speed,
)
