/*
 * Groups optional lists of menu entries and parameters; both start null.
 */
package nexus.client.logic.model.bean.access.common

data class BeanClientConfiguration(
    var menu: List<BeanClientMenu>? = null,
    var parameters: List<BeanClientParameter>? = null
)
