/*
 * One past service: client, company, currency, one origin and a list of destinations, driver,
 * vehicle, route, passengers, price and three BeanHistoryType values for payment, service and
 * status.
 */
package nexus.client.logic.model.bean.history

import nexus.client.logic.model.bean.common.BeanDriver
import nexus.client.logic.model.bean.common.BeanLocation
import nexus.client.logic.model.bean.common.BeanPassenger
import nexus.client.logic.model.bean.common.BeanRequestBy
import nexus.client.logic.model.bean.common.BeanRoute
import nexus.client.logic.model.bean.common.BeanVehicle

/**
 * Every field is nullable and starts null except dispatch and preview, which are non-null with
 * defaults false and empty text, so readers need no null check on those two.
 */
data class BeanHistoryResult(
    var client: BeanHistoryClient? = null,
    var company: BeanHistoryCompany? = null,
    var currencyType: BeanHistoryCurrencyType? = null,
    var destination: List<BeanHistoryAddress>? = null,
    var driver: BeanDriver? = null,
    var id: String? = null,
    var location: BeanLocation? = null,
    var origin: BeanHistoryAddress? = null,
    var passenger: List<BeanPassenger>? = null,
    var paymentType: BeanHistoryType? = null,
    var price: Double? = null,
    var requestBy: BeanRequestBy? = null,
    var route: BeanRoute? = null,
    var serviceDateTime: String? = null,
    var serviceType: BeanHistoryType? = null,
    var shortId: String? = null,
    var statusType: BeanHistoryType? = null,
    var vehicle: BeanVehicle? = null,
    var dispatch: Boolean = false,
    var preview: String = ""
)
