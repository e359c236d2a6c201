/*
 * Carries a single nullable verifyId, which is null when built without arguments.
 */
package zallevio.client.logic.model.bean.access.common

data class BeanCode(
        var verifyId: String? = null
)
