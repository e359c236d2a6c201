package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.common.BeanDriver
import nexus.client.logic.model.bean.common.BeanLocation
import nexus.client.logic.model.bean.common.BeanPassenger
import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.common.BeanRequestBy
import nexus.client.logic.model.bean.common.BeanRoute
import nexus.client.logic.model.bean.common.BeanVehicle
import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import nexus.client.logic.model.bean.promo.BeanPromo

/**
 * Ongoing Response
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
        var is_immediate: Boolean? = null,
        var save_service_dispatch:String? = null,
        var dispatch:Boolean = false,
        var jsonDispatch:String = "",
        var spliceService: BeanSpliceService? = null
)
