/*
 * Code and verifyId with a deviceId and two nullable flags, isEncrypted and ignoreUser.
 */
package nexus.client.logic.model.bean.access

data class BeanValidateNumberRequest(
    var code: String? = null,
    var deviceId: String? = null,
    var isEncrypted: Boolean? = null,
    var verifyId: String? = null,
    var ignoreUser: Boolean? = null
)
