/*
 * Maps service, payment, card and vehicle data from network beans and Room entities to drawable
 * resource ids, and finds the address currently on route. Each icon extension reads one field and
 * hands it to a shared lookup function, so changing a mapping there changes every caller. Every
 * lookup ends in an else branch, so null or unrecognized input still yields a drawable.
 */
package nexus.client.logic.model

import android.location.Location

import androidx.annotation.DrawableRes

import nexus.client.logic.model.bean.common.BeanCard
import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.history.BeanHistoryAddress
import nexus.client.logic.model.bean.history.BeanHistoryCard
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.model.bean.history.BeanHistoryType
import nexus.client.logic.model.bean.offer.BeanOfferServiceType
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingServiceType
import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServicePayment
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCard
import nexus.client.logic.model.room.entity.service.RoomServiceType
import nexus.client.logic.model.room.entity.service.RoomServiceVehicle
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress

import pe.com.dorravio.core.R

@DrawableRes
fun BeanOfferServiceType.icon() = serviceTypeIcon(id)

/**
 * Pickup is checked before destinations, so when both are flagged the pickup wins. An onRoute of
 * null counts as not on route, and among destinations the first flagged one in list order is
 * returned.
 */
fun BeanOngoingResponse.onRouteCurrent(): BeanOngoingAddress? {
    if (pickup?.onRoute == true) return pickup

    destinations?.forEach {
        if (it.onRoute == true) return it
    }

    return null
}

/**
 * Returns null when destinations is null or empty.
 */
fun BeanOngoingResponse.onRouteEnd(): BeanOngoingAddress? = destinations?.lastOrNull()

@DrawableRes
fun BeanOngoingServiceType.icon() = serviceTypeIcon(id)

@DrawableRes
fun RoomServiceType.icon() = serviceTypeIcon(id)

/**
 * Returns null when destination is null or empty.
 */
fun BeanHistoryResult.onRouteEnd(): BeanHistoryAddress? = destination?.lastOrNull()

@DrawableRes
fun BeanPaymentType.icon() = paymentIcon(id, false)

/**
 * The service flag picks the table: true looks up id as a service type and ignores black, while
 * false passes id and black to paymentIcon.
 */
@DrawableRes
fun BeanHistoryType.icon(service: Boolean, black: Boolean = false) = if (service) {
    serviceTypeIcon(id)
} else {
    paymentIcon(id, black)
}

@DrawableRes
fun BeanPaymentsCardResponse.icon() = cardIcon(brand)

@DrawableRes
fun BeanHistoryCard.icon() = cardIcon(brand)

/**
 * Same scan as the BeanOngoingResponse version but over the Room entity: pickup first, then the
 * first destination whose onRoute is true, else null.
 */
fun RoomService.onRouteCurrent(): RoomServiceAddress? {
    if (pickup?.onRoute == true) return pickup

    destinations?.forEach {
        if (it.onRoute == true) return it
    }

    return null
}

@DrawableRes
fun BeanCard.icon() = cardIcon(brand)

@DrawableRes
fun RoomServicePaymentCard.icon() = cardIcon(brand)

@DrawableRes
fun RoomServicePayment.icon() = paymentIcon(id, false)

/**
 * Matches brand by exact, case-sensitive string, so "Amex" and "American Express" share one
 * drawable while "amex" or null falls to the generic card icon from the logic module's R.
 */
@DrawableRes
fun cardIcon(brand: String?) = when (brand) {

    "Amex" -> R.drawable.card_american_express

    "American Express" -> R.drawable.card_american_express

    "Dinners Club" -> R.drawable.card_dinners_club

    "Discovery" -> R.drawable.card_discover

    "JCB" -> R.drawable.card_jcb

    "Maestro" -> R.drawable.card_maestro

    "Mastercard" -> R.drawable.card_mastercard

    "Visa" -> R.drawable.card_visa

    "Visa Electron" -> R.drawable.card_visa_electron

    else -> nexus.client.logic.R.drawable.svg_credit_card
}

@DrawableRes
fun RoomServiceVehicle.layerOne() = vehicleLayer(vehicleTypeId, true)

@DrawableRes
fun RoomServiceVehicle.layerTwo() = vehicleLayer(vehicleTypeId, false)

/**
 * Null or any id without a branch, such as 102, returns the bug-report drawable.
 */
@DrawableRes
fun paymentIcon(id: Int?, black: Boolean) = when (id) {
    100 -> nexus.client.logic.R.drawable.svg_money

    101 -> nexus.client.logic.R.drawable.svg_credit_card

    107 -> nexus.client.logic.R.drawable.svg_plin

    104 -> nexus.client.logic.R.drawable.svg_pos

    106 -> nexus.client.logic.R.drawable.svg_vale

    105 -> nexus.client.logic.R.drawable.svg_yape_plin

    else -> nexus.client.logic.R.drawable.svg_bug_report
}

/**
 * Id 4 and the else branch return the same drawable, so null or an unlisted id such as 3 looks
 * like id 4.
 */
@DrawableRes
fun serviceTypeIcon(id: Int?) = when (id) {
    1 -> nexus.client.logic.R.drawable.image_service_type_elite
    2 -> nexus.client.logic.R.drawable.image_service_type_courier
    4 -> nexus.client.logic.R.drawable.image_service_type_estandar
    5 -> nexus.client.logic.R.drawable.image_service_type_carga
    11 -> nexus.client.logic.R.drawable.image_service_type_plus
    else -> nexus.client.logic.R.drawable.image_service_type_estandar
}

/**
 * A null latitude or longitude becomes 0.0, so missing coordinates still produce a point rather
 * than a null Location.
 */
fun RoomServiceLocation.toLocation() = Location(String()).apply {
    latitude = this@toLocation.latitude ?: 0.0
    longitude = this@toLocation.longitude ?: 0.0
}

/**
 * Alpha picks the alpha_ variant: layerOne passes true and layerTwo passes false. Types 4, 6 and 8
 * share drawables, and null or unlisted types reuse type 2's pair.
 */
@DrawableRes
fun vehicleLayer(type: Int?, alpha: Boolean) = when (type) {
    1 -> if (alpha) nexus.client.logic.R.drawable.alpha_van_color else nexus.client.logic.R.drawable.van
    2 -> if (alpha) nexus.client.logic.R.drawable.alpha_standar_color else nexus.client.logic.R.drawable.standar
    4, 6, 8 -> if (alpha) nexus.client.logic.R.drawable.alpha_camioneta_color else nexus.client.logic.R.drawable.camioneta
    else -> if (alpha) nexus.client.logic.R.drawable.alpha_standar_color else nexus.client.logic.R.drawable.standar
}
