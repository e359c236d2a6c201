/*
 * Holds client and verify ids plus two nullable user-status flags, all defaulting to null.
 */
package zallevio.client.logic.model.bean.access

data class BeanEmailResponse(
    var clientId: String? = null,
    var isExistsUser: Boolean? = null,
    var isSetNewPassword: Boolean? = null,
    var verifyId: String? = null
)
