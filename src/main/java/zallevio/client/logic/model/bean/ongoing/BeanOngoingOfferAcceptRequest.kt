/*
 * Holds a nullable integer vehicle ID and a nullable string driver ID, both defaulting to null.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingOfferAcceptRequest(
    var vehicle_id: Int? = null,
    var driver_id: String? = null
)
