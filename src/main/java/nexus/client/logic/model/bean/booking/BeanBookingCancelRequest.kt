/*
 * Carries one nullable client_id, null until set.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingCancelRequest(
    var client_id: String? = null,
)
