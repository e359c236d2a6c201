/*
 * Holds a pushed service update with vehicle and driver details and a status flag.
 */
package zallevio.client.logic.model.push

/**
 * serviceType, serviceMessage and serviceError have no defaults, so callers must pass them; they
 * are forwarded to BeanWatchBase.
 */
data class BeanWatchService(
    var carType: String? = null,
    var carColor: String? = null,
    var carRegistrationPlate: String? = null,
    var driverName: String? = null,
    var driverDistance: String? = null,
    var driverTime: String? = null,
    var flagStatusService: Int = 0,
    var serviceType: Int?,
    var serviceMessage: String?,
    var serviceError: String?
) : BeanWatchBase(serviceType,serviceMessage,serviceError) {

}
