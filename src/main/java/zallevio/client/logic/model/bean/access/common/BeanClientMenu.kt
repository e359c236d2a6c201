/*
 * One menu entry whose six properties are all nullable and mutable, and default to null.
 */
package zallevio.client.logic.model.bean.access.common

data class BeanClientMenu(
        var code: String? = null,
        var companyId: String? = null,
        var description: String? = null,
        var href: String? = null,
        var menuType: Int? = null,
        var name: String? = null
)
