/*
 * Holds one code-value pair tied to a company id, each nullable.
 */
package nexus.client.logic.model.bean.access.common

data class BeanClientParameter(
    var code: String? = null,
    var companyId: String? = null,
    var value: String? = null
)
