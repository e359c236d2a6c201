/*
 * Holds clientId, verifyId and two Boolean flags, each nullable and null unless set.
 */
package nexus.client.logic.model.bean.access

data class BeanEmailResponse(
    var clientId: String? = null,
    var isExistsUser: Boolean? = null,
    var isSetNewPassword: Boolean? = null,
    var verifyId: String? = null
)
