/*
 * Holds a code, company id and value, each nullable and null by default.
 */
package zallevio.client.logic.model.bean.access.common

data class BeanClientParameter(
        var code: String? = null,
        var companyId: String? = null,
        var value: String? = null
)
