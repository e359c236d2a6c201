/*
 * Carries expire_in, message and url, each null until set.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingSharedResponse(
    var expire_in : Int? = null,
    var message : String? = null,
    var url : String? = null
)
