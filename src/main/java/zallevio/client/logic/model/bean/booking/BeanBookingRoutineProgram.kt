/*
 * Mutable booking holder for vehicle quantity and service and return date-times, each defaulting
 * to null.
 */
package zallevio.client.logic.model.bean.booking

data class BeanBookingRoutineProgram(
    var quantityVehicle: Int? = null,
    var returnDateTime: String? = null,
    var serviceDateTime: String? = null
)
