/*
 * A list of BeanProfileContact with a totalRecords count.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileContactResponse(
    var results: List<BeanProfileContact>? = null,
    var totalRecords: Int? = null
)
