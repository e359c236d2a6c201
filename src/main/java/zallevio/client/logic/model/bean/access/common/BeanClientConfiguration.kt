/*
 * Holds the menu and parameter lists together; each defaults to null.
 */
package zallevio.client.logic.model.bean.access.common

data class BeanClientConfiguration(
    var menu: List<BeanClientMenu>? = null,
    var parameters: List<BeanClientParameter>? = null
)
