/*
 * Wraps a single nullable service ID string, null when constructed without arguments.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingOfferAcceptResponse(
    var service_id: String? = null
)
