/*
 * Carries a new and an old password plus a nullable isEncrypted flag.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfilePasswordRequest (
        var isEncrypted: Boolean? = null,
        var password_new: String? = null,
        var password_old: String? = null
)
