/*
 * Groups the optional booking details of a request into one value; every field is nullable, so
 * callers set only the ones that apply.
 */
package zallevio.client.app.compose.core.stores

import zallevio.client.logic.model.bean.booking.BeanBookingCargoInfo
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.booking.BeanBookingFlight
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser

/**
 * Three fields are var, and changing them alters equals and hashCode, so an instance used as a map
 * key or set element must not be mutated.
 */
data class BookingContext(
    val referenceId : String?,
    var dynamicFields : List<BeanBookingDynamicField>?,
    val requestBy : String?,
    var costCenterId : Int?,
    val forOtherUser : BeanBookingForOtherUser?,
    val courierInfo  : BeanBookingCourierInfo?,
    val cargoInfo    : BeanBookingCargoInfo?,
    val flight       : BeanBookingFlight?,
    val placePickUpEntranceId : Int?,
    var references            : List<String>?
)
