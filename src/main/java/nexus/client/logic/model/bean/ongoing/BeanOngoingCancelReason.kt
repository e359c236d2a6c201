/*
 * Holds a cancellation reason id plus a free-text observation, both nullable.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingCancelReason(
    var id: Int? = null,
    var observation: String? = null
)
