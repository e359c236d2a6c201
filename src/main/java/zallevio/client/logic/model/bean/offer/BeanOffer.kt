/*
 * Builds display strings for a trip offer: an arrival clock time, a price, a strike-through price
 * and a pickup-wait label. Each display method reads nullable fields and returns a placeholder (a
 * dash, empty text or null) when data is missing or not positive.
 */
package zallevio.client.logic.model.bean.offer

import zallevio.client.logic.model.bean.common.BeanError

import java.util.Locale

data class BeanOffer(
    var categoryType: BeanOfferCategoryType? = null,
    var currencyType: BeanOfferCurrencyType? = null,
    var destinations: List<BeanDestination>? = null,
    var detailsPrice: List<BeanOfferDetailsPrice>? = null,
    var distanceTrip: Int? = null,
    var error: BeanError? = null,
    var estimatedTime: Int? = null,
    var priceMinimum: Double? = null,
    var polylineRoute: String? = null,
    var priceAvailableOnOnlyServiceFinish: Boolean? = null,
    var priceEstimate: Double? = null,
    var priceEstimateUndiscounted: Double? = null,
    var referenceId: String? = null,
    var serviceType: BeanOfferServiceType? = null,
    var vehicleType: BeanOfferVehicleType? = null,
    var incrementsDescription: List<BeanOfferIncrements>? = null,
    var immediatedEnable: Boolean? = null,
    var reservationEnable: Boolean? = null,
    var estimatedPickup: Int? = null
) {
    /**
     * An offer counts as enabled only while it carries no error.
     */
    val isEnabled: Boolean
        get() = error == null

    fun getDisplayETA(): String {
        val seconds = estimatedTime ?: return "—"
        if (seconds <= 0) return "—"
        val locale = Locale.getDefault()
        val zone = java.time.ZoneId.systemDefault()
        // The ETA is the wall-clock time now plus estimatedTime seconds, in the system zone; for
        // example, 600 seconds at 3:05 PM gives "3:15 PM".
        val formatter = java.time.format.DateTimeFormatter.ofPattern("h:mm a", locale)
        return java.time.Instant.now().plusSeconds(seconds.toLong())
            .atZone(zone).format(formatter)
    }

    fun getDisplayPrice(): String {
        val currencyCode = currencyType?.code ?: "PEN"
        // COP, CLP and PYG show no decimals and all other codes show two; a missing currency falls
        // back to PEN with the "S/" symbol.
        val decimals = if (currencyCode in listOf("COP", "CLP", "PYG")) 0 else 2
        val pattern = "%.${decimals}f"

        return priceEstimate?.let { price ->
            val symbol = currencyType?.symbol ?: "S/"
            // Locale.US keeps a dot as the decimal separator, so 12.5 becomes "S/ 12.50".
            val formatted = String.format(Locale.US, pattern, price)
            "$symbol $formatted"
        } ?: "—"
    }

    fun getDisplayStrikePrice(): String? {
        val currencyCode = currencyType?.code ?: "PEN"
        val decimals = if (currencyCode in listOf("COP", "CLP", "PYG")) 0 else 2
        val pattern = "%.${decimals}f"

        val over = priceEstimateUndiscounted
        val total = priceEstimate
        if (over == null || total == null) return null
        // A strike price appears only when the undiscounted price is above the estimate.
        if (over <= total) return null

        val symbol = currencyType?.symbol ?: "S/"
        val formatted = String.format(Locale.US, pattern, over)
        return "$symbol $formatted"
    }

    fun getDisplayTime(): String {
        estimatedPickup?.let { secs ->
            if (secs <= 0) return ""
            // Partial minutes round up, so 61 seconds gives "Llega en 2 min".
            val minutes = Math.ceil(secs / 60.0).toInt()
            return "Llega en $minutes min"
        }
        return ""
    }

}
