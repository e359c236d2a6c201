/*
 * Nullable holder for a routine booking's vehicle count and its service and return date-times,
 * kept as strings.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingRoutineProgram(
    var quantityVehicle: Int? = null,
    var returnDateTime: String? = null,
    var serviceDateTime: String? = null
)
