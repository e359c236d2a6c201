/*
 * Carries a new password and its confirmation with client, device and verify ids.
 */
package nexus.client.logic.model.bean.access

data class BeanNewPasswordRequest(
    var clientId:String?=null,
    var confirmNewPassword:String?=null,
    var deviceId:String?=null,
    var newPassword:String?=null,
    var verifyId:String?=null
) {
}
