/*
 * Holds two nullable string identifiers, serviceId and shortId, each null unless set.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingResponse(
    var serviceId: String? = null,
    var shortId: String? = null
)
