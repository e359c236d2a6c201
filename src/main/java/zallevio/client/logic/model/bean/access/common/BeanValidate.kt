/*
 * Holds a client id and a userExist flag, both nullable and null by default.
 */
package zallevio.client.logic.model.bean.access.common

data class BeanValidate(
        var clientId: String? = null,
        var userExist: Boolean? = null
)
