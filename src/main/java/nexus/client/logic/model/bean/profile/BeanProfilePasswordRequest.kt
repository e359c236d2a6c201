/*
 * Carries old and new password strings and a nullable isEncrypted flag, all defaulting to null.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfilePasswordRequest(
    var isEncrypted: Boolean? = null,
    var password_new: String? = null,
    var password_old: String? = null
)
