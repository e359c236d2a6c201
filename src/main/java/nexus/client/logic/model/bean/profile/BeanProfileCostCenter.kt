/*
 * Unlike id and name, description has no default and must be given, even as null, when
 * constructing.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileCostCenter(
    var description: String?,
    var id: Int? = null,
    var name: String? = null
)
