/*
 * Groups driver, vehicle, pickup, location, price, undiscounted price and currency type for an
 * ongoing offer, with every field nullable and defaulting to null.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.common.BeanDriver
import zallevio.client.logic.model.bean.common.BeanLocation
import zallevio.client.logic.model.bean.common.BeanVehicle

/**
 * Because every parameter has a default, the JVM also gets a no-argument constructor.
 */
data class BeanOngoingOfferResponse (
        var driver: BeanDriver? = null,
        var vehicle: BeanVehicle? = null,
        var pickup: BeanOngoingPickup? = null,
        var location: BeanLocation? = null,
        var price: Double? = null,
        var priceUndiscounted: Double? = null,
        var currencyType: BeanOngoingCurrencyType? = null
)
