/*
 * Holds one ongoing service as nullable, mutable fields and derives display values from them:
 * whether the trip is heading to pickup, a local short date, the driver rating, the vehicle name
 * and the formatted prices. Each derived value is recomputed on every read, so it always reflects
 * the current fields. toBeanOffer copies the price, currency and service type into an offer.
 */
package zallevio.client.logic.model.bean.ongoing

import com.zallevio.core.utils.formatNumberWithSuffix
import zallevio.client.logic.model.bean.common.BeanDriver
import zallevio.client.logic.model.bean.common.BeanLocation
import zallevio.client.logic.model.bean.common.BeanPassenger
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.common.BeanRequestBy
import zallevio.client.logic.model.bean.common.BeanRoute
import zallevio.client.logic.model.bean.common.BeanVehicle
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import zallevio.client.logic.model.bean.promo.BeanPromo
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every field defaults to null, so any subset can be absent and each getter supplies its own
 * fallback.
 */
data class BeanOngoingResponse(
    var cargoInfo: BeanOngoingCargoInfo? = null,

    var client: BeanOngoingClient? = null,

    var company: BeanOngoingCompany? = null,

    var courierPackageInfo: String? = null,

    var currencyType: BeanOngoingCurrencyType? = null,

    var destinations: List<BeanOngoingAddress>? = null,

    var driver: BeanDriver? = null,

    var flight: BeanOngoingFlight? = null,

    var id: String? = null,

    var isAlreadyCalificated: Boolean? = null,

    var isRequiredServiceCloseCode: Boolean? = null,

    var location: BeanLocation? = null,

    var passenger: List<BeanPassenger>? = null,

    var paymentType: BeanPaymentType? = null,

    var promotional_code: BeanPromo? = null,

    var priceUndiscounted: Double? = null,

    var pickup: BeanOngoingPickup? = null,

    var price: Double? = null,

    var requestBy: BeanRequestBy? = null,

    var route: BeanRoute? = null,

    var serviceDateTime: String? = null,

    var serviceType: BeanOngoingServiceType? = null,

    var shortId: String? = null,

    var statusType: BeanStatusType? = null,

    var vehicle: BeanVehicle? = null,

    var is_immediate : Boolean? = null,

    var spliceService: BeanSpliceService? = null,

    var tripStartCode: String? = null
){
    val isGoingToOrigin: Boolean
        get() {
            // Only an explicit true counts; a null pickup or a null onRoute both give false.
            val isPickup = pickup?.onRoute == true
            if (isPickup) return true
            // The destination search result does not affect the returned value
            destinations?.firstOrNull { it.onRoute == true }
            return false
        }

    val travelFormattedDateShort: String
    get() {
        // A missing serviceDateTime gives an empty string without attempting to parse.
        val date = serviceDateTime ?: return ""
        return try {
            // The text must carry an offset, as ISO_OFFSET_DATE_TIME requires; text without one
            // throws, and the catch turns that into "".
            val odt = OffsetDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            // The instant stays the same while the clock moves to the device zone, so a time
            // written with a +02:00 offset shows two hours earlier on a UTC device.
            odt.atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Shows one decimal, so 4.86 becomes "4.9", with a locale-dependent separator; a missing
     * driver or rating shows "5.0".
     */
    val driverRating: String
        get() = driver?.rating?.toDouble()?.let { String.format(Locale.getDefault(), "%.1f", it) } ?: "5.0"

    /**
     * Null parts are dropped, so a make alone gives just the make; a null vehicle or both parts
     * null gives "".
     */
    val vehicleFullName: String
        get() = vehicle?.let { arrayOf(it.make, it.model).filterNotNull().joinToString(" ") } ?: ""

    /**
     * A null priceUndiscounted gives ""; the currency symbol is passed on even when it is null.
     */
    val formattedUndiscountedPrice: String
        get() = priceUndiscounted?.formatNumberWithSuffix(currencyType?.symbol) ?: ""
    val formattedPrice: String
        get() = price?.formatNumberWithSuffix(currencyType?.symbol) ?: ""

    /**
     * The discounted price becomes priceEstimate and the undiscounted one priceEstimateUndiscounted.
     */
    fun toBeanOffer(): BeanOffer = BeanOffer(
        currencyType = currencyType?.toBeanOffer(),
        priceEstimate = price,
        priceEstimateUndiscounted = priceUndiscounted,
        serviceType = serviceType?.toBeanOffer(),
    )
}
