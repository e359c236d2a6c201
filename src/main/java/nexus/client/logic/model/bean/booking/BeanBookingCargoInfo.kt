/*
 * Cargo description with nullable counts of helpers and of origin and destination levels.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingCargoInfo(
    var description: String? = null,
    var noHelpers: Int? = null,
    var noLevelDestination: Int? = null,
    var noLevelOrigin: Int? = null,
)
